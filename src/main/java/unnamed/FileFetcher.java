/*
 * Binds a File as the model of a ValueResource, adding no behavior of its own.
 */
package unnamed;

import java.io.File;

public class FileFetcher extends ValueResource<File> {
  public FileFetcher(File model) {
    super(model);
  }
}
