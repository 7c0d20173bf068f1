/*
 * Source transform over AdSource steps; createTransform builds a SourceTransform from the same
 * step list.
 */
package unnamed;

import java.util.List;

public class SourceListTransform extends BaseSourceTransform<AdSource, AdSource> {
  public SourceListTransform(List<Step<AdSource>> steps) {
    super(steps);
  }

  @Override
  public BaseTransform<AdSource, AdSource> createTransform() {
    return new SourceTransform(steps);
  }
}
