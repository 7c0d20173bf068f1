/*
 * Supplies the two Boolean values, each named by its string form, as candidate arguments for a
 * theory parameter, whatever signature is asked about.
 */
package unnamed;

import org.junit.experimental.theories.ParameterSignature;
import java.util.Arrays;
import java.util.List;

import org.junit.experimental.theories.PotentialAssignment;

public class BooleanParameterSupplier extends ParameterSupplier {

  @Override
  public List<PotentialAssignment> getPotentialAssignments(ParameterSignature signature) {
    return Arrays.asList(
      PotentialAssignment.forValue("true", Boolean.TRUE),
      PotentialAssignment.forValue("false", Boolean.FALSE)
    );
  }
}
