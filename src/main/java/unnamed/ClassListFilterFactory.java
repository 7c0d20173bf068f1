package unnamed;

import org.junit.internal.Classes;
import org.junit.runner.FilterFactoryParams;
import org.junit.runner.manipulation.Filter;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.FilterFactory;

public abstract class ClassListFilterFactory implements FilterFactory {

    public abstract Filter createFilterFor(final List<Class<?>> classes);

    /**
     * Parses the comma-separated list of class names contained in the provided
     * args and returns those classes.
     *
     * @param args comma-separated list of class names
     * @return a list of classes whose names appear in the provided args
     * @throws ClassNotFoundException if one or more of the listed classes
     *                                cannot be found.
     */
    private List<Class<?>> parseClassNames(String args)
            throws ClassNotFoundException {

        final List<Class<?>> classes = new ArrayList<>();

        // Names are split on commas only and are not trimmed, so in "A, B" the second name keeps
        // its leading space.
        for (final String className : args.split(",")) {
            classes.add(Classes.getClass(className));
        }

        return classes;
    }

    @Override
    public Filter createFilter(FilterFactoryParams filterConfig)
            throws FilterNotCreatedException {

        try {
            // A single unknown name aborts the whole filter and is rethrown as
            // FilterNotCreatedException.
            return createFilterFor(parseClassNames(filterConfig.getArgs()));
        } catch (ClassNotFoundException e) {
            throw new FilterNotCreatedException(e);
        }
    }

}
