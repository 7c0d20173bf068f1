/*
 * Holds the values assigned so far to a theory's parameters, filled in one parameter at a time:
 * the test class's constructor parameters first, then the test method's parameters. withAssignment
 * returns a new set with the value appended and the first remaining signature dropped, and
 * isComplete reports when no signatures remain. getNextPotentialAssignments asks the current
 * parameter's supplier for candidate values and falls back to enum constants or true and false.
 * The values are later split into a class part and a method part by the number of constructor
 * parameters.
 */
package unnamed;

import org.junit.experimental.theories.ParameterSignature;
import org.junit.experimental.theories.ParameterSupplier;
import org.junit.experimental.theories.internal.AllMembersSupplier;
import org.junit.experimental.theories.internal.BooleanSupplier;
import org.junit.experimental.theories.internal.EnumSupplier;
import org.junit.runners.model.TestClass;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.experimental.theories.ParametersSuppliedBy;
import org.junit.experimental.theories.PotentialAssignment;

public class TheoryParameterSet {
   private final List<PotentialAssignment> assignments;
   private final List<ParameterSignature> remainingSignatures;
   private final TestClass testClass;

   public static TheoryParameterSet create(Method testMethod, TestClass testClass) {
      // The constructor signatures are listed before the method signatures. This order is what
      // lets getClassParameterValues and getMethodParameterValues split the values by the
      // constructor parameter count.
      List remainingSignatures = ParameterSignature.signatures(testClass.getOnlyConstructor());
      remainingSignatures.addAll(ParameterSignature.signatures(testMethod));
      return new TheoryParameterSet(new ArrayList(), remainingSignatures, testClass);
   }

   private TheoryParameterSet(List<PotentialAssignment> assignments, List<ParameterSignature> remainingSignatures, TestClass testClass) {
      this.remainingSignatures = remainingSignatures;
      this.assignments = assignments;
      this.testClass = testClass;
   }

   /**
    * A public constructor that takes exactly one TestClass is preferred. If none exists, the
    * supplier is created through its no-argument constructor.
    */
   private ParameterSupplier createTestInstance(Class<? extends ParameterSupplier> suppliers) throws Exception {
      Constructor[] constructors = suppliers.getConstructors();
      Constructor[] candidates = constructors;
      int count = constructors.length;

      for(int index = 0; index < count; ++index) {
         Constructor constructor = candidates[index];
         Class[] parameterTypes = constructor.getParameterTypes();
         if (parameterTypes.length == 1 && parameterTypes[0].equals(TestClass.class)) {
            return (ParameterSupplier)constructor.newInstance(this.testClass);
         }
      }

      return (ParameterSupplier)suppliers.newInstance();
   }

   private List<PotentialAssignment> generateDefaultAssignments(ParameterSignature sig) {
      Class<?> type = sig.getType();
      if (type.isEnum()) {
         return (new EnumSupplier(type)).getValueSources(sig);
      } else {
         // boolean and Boolean parameters get true and false from BooleanSupplier. Any other
         // non-enum type gets an empty list.
         return (List)(!type.equals(Boolean.class) && !type.equals(Boolean.TYPE) ? Collections.emptyList() : (new BooleanSupplier()).getValueSources(sig));
      }
   }

   /**
    * Counts the constructor's parameter signatures, which is where the class values end and the
    * method values begin.
    */
   private int countAnnotatedParameters() {
      return ParameterSignature.signatures(this.testClass.getOnlyConstructor()).size();
   }

   private ParameterSupplier newSupplier(ParameterSignature sig) throws Exception {
      // A ParametersSuppliedBy annotation found on the parameter, including through its
      // annotations, picks the supplier class. Otherwise AllMembersSupplier draws values from the
      // test class's members.
      ParametersSuppliedBy annotation = (ParametersSuppliedBy)sig.findDeepAnnotation(ParametersSuppliedBy.class);
      return annotation != null ? this.createTestInstance(annotation.value()) : new AllMembersSupplier(this.testClass);
   }

   public TheoryParameterSet withAssignment(PotentialAssignment source) {
      List newAssignedParameters = new ArrayList(this.assignments);
      newAssignedParameters.add(source);
      // subList is a view of the current list, not a copy, so each step wraps the previous view.
      // Example: remaining [a, b, c] becomes [b, c].
      return new TheoryParameterSet(newAssignedParameters, this.remainingSignatures.subList(1, this.remainingSignatures.size()), this.testClass);
   }

   public Object[] getValuesInRange(int start, int end) throws PotentialAssignment.CouldNotGenerateValueException {
      // The indexes are shifted by start. Example: with one constructor parameter and two method
      // parameters there are three assignments, so the class values come from range 0 to 1 and the
      // method values from range 1 to 3.
      Object[] results = new Object[end - start];

      for(int i = start; i < end; ++i) {
         results[i - start] = ((PotentialAssignment)this.assignments.get(i)).getValue();
      }

      return results;
   }

   public Object[] getAllValues() throws PotentialAssignment.CouldNotGenerateValueException {
      return this.getValuesInRange(0, this.assignments.size());
   }

   public Object[] getAllDebugValues(boolean isParameterizedTest) throws PotentialAssignment.CouldNotGenerateValueException {
      Object[] allValues = new Object[this.assignments.size()];

      for(int i = 0; i < allValues.length; ++i) {
         // Collects each assignment's description rather than its value. The isParameterizedTest
         // argument is not read.
         allValues[i] = ((PotentialAssignment)this.assignments.get(i)).getDescription();
      }

      return allValues;
   }

   public Object[] getClassParameterValues() throws PotentialAssignment.CouldNotGenerateValueException {
      return this.getValuesInRange(0, this.countAnnotatedParameters());
   }

   public Object[] getMethodParameterValues() throws PotentialAssignment.CouldNotGenerateValueException {
      return this.getValuesInRange(this.countAnnotatedParameters(), this.assignments.size());
   }

   public boolean isComplete() {
      return this.remainingSignatures.size() == 0;
   }

   public ParameterSignature getCurrentSignature() {
      // This fails on an empty list, so it must only be called while isComplete is false.
      return (ParameterSignature)this.remainingSignatures.get(0);
   }

   public List<PotentialAssignment> getNextPotentialAssignments() throws Throwable {
      ParameterSignature parameter = this.getCurrentSignature();
      ParameterSupplier supplier = this.newSupplier(parameter);
      List<PotentialAssignment> assignments = supplier.getValueSources(parameter);
      // An empty result from the supplier falls back to the defaults, which are themselves empty
      // for types other than enums and booleans.
      if (assignments.size() == 0) {
         assignments = this.generateDefaultAssignments(parameter);
      }

      return assignments;
   }
}
