package unnamed;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.FixMethodOrder;

public class MethodOrderSorter {
    public static final Comparator<Method> NAME_ORDER_COMPARATOR = new Comparator<Method>() {
        @Override
        public int compare(Method m1, Method m2) {
            // Overloads share a name, so toString (the full signature) breaks the tie and keeps
            // the order deterministic.
            final int onNameCompare = m1.getName().compareTo(m2.getName());
            if (onNameCompare != 0) {
                return onNameCompare;
            }
            return m1.toString().compareTo(m2.toString());
        }
    };

    public static final Comparator<Method> HASH_ORDER_COMPARATOR =
        new Comparator<Method>() {
            @Override
            public int compare(Method m1, Method m2) {

                // Hashes are compared with < rather than subtracted, because i1 - i2 can overflow
                // when the hashes have opposite signs.
                final int i1 = m1.getName().hashCode();
                final int i2 = m2.getName().hashCode();

                if (i1 != i2) {
                    return i1 < i2 ? -1 : 1;
                }

                // hash相同的时候会使用名称排序
                return MethodOrderSorter.NAME_ORDER_COMPARATOR.compare(m1, m2);
            }
        };

    private MethodOrderSorter() {}

    private static Comparator<Method> getComparator(
            FixMethodOrder                 fixMethOrder)
    {
        if (fixMethOrder == null) {
            // 没有注解时按hash排序
            return HASH_ORDER_COMPARATOR;
        }
        // The annotation's sorter can give a null comparator (JUnit's JVM option).
        // getSortedMethods then leaves the reflection order untouched.
        return fixMethOrder.value().getComparator();
    }

    public static Method[] getSortedMethods(Class<?> targetClass) {
        Comparator<Method> methodComparator = getComparator(targetClass.getAnnotation(FixMethodOrder.class));
        Method[] methodArray = targetClass.getDeclaredMethods();
        if (methodComparator != null) {
            Arrays.sort(methodArray, methodComparator);
        }
        return methodArray;
    }
}
