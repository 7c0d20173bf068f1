/*
 * Public fields with no logic. isComplete and isReceive are ints rather than booleans.
 */
package unnamed;

/**
 * One task of a product or a reward (AdConfigParser.parseTaskItem).
 */
public class TaskItem {

    public int isComplete;
    public int isReceive;
    public long productId;
    public String productName;
    public int taskCode;
    public String taskKey;
    public int taskNumber;
    public String taskSchedule;
    public int taskTypeCode;
    public String taskValue;
}
