/*
 * Plain holder for three lists of package keys: included, excluded and required.
 */
package unnamed;

import java.util.List;

public class PackageListBean
{
    public List<String> includeKeys;
    public List<String> excludeKeys;
    public List<String> requiredKeys;
}
