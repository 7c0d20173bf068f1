/*
 * Plain data holder pairing a tag and label with source and target classes and a priority.
 */
package unnamed;

public class ViewInsetRule {
    public String tag;
    public String label;
    public Class<?> sourceClass;
    public Class<?> targetClass;
    public int priority;
}
