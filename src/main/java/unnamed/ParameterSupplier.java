/*
 * Base class for JUnit theory suppliers that return candidate values for a parameter from its
 * signature; implementations may throw.
 */
package unnamed;

import org.junit.experimental.theories.ParameterSignature;
import java.util.List;

import org.junit.experimental.theories.PotentialAssignment;

public abstract class ParameterSupplier {
    /**
     * 返回给定参数签名的候选值列表
     *
     * @param sig 参数签名
     * @return 候选值列表
     */
    public abstract List<PotentialAssignment> getPotentialAssignments(
            ParameterSignature sig) throws Throwable;
}
