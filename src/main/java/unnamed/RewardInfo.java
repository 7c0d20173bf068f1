/*
 * A plain data holder for a reward answer. Its fields are public and filled directly, with no
 * checks or defaults.
 */
package unnamed;

import java.util.List;

/**
 * A reward: its amount, whether it can be withdrawn and the tasks that earned it (AdConfigParser.parseRewardInfo).
 */
public class RewardInfo {

    public boolean isFirst;
    public boolean isReward;
    public boolean isWithdrawal;
    public String rewardMoneyStr;
    public List<TaskItem> taskPlanDtos;
}
