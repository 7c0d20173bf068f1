/*
 * Turns command-line arguments into a JUnit Request. parse sorts each argument into filter specs,
 * class names or errors. createRequest builds the class request and narrows it by each filter in
 * order, or returns an error report listing every problem collected.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.junit.internal.Classes;
import org.junit.runner.Computer;
import org.junit.runner.FilterFactory;
import org.junit.runner.FilterFactoryParams;
import org.junit.runner.Request;
import org.junit.runners.model.InitializationError;

/**
 * The runner's command line: test class names, and "--filter=FactoryClass=args" options whose
 * filters narrow the request. Unknown options and classes that can't be loaded make the request
 * report them as errors instead of running tests.
 */
public class JUnitCommandLineParseResult {
    private final List<String> filterSpecs = new ArrayList<>();
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();

    public static JUnitCommandLineParseResult parse(String[] args) {
        JUnitCommandLineParseResult result = new JUnitCommandLineParseResult();
        boolean optionsDone = false;
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            // After a bare "--", every later argument is read as a class name, even one that
            // starts with "--".
            if (!optionsDone && arg.equals("--")) {
                optionsDone = true;
            } else if (!optionsDone && arg.startsWith("--filter=")) {
                result.filterSpecs.add(arg.substring("--filter=".length()));
            } else if (!optionsDone && arg.equals("--filter")) {
                if (i + 1 < args.length) {
                    // The separate-argument form takes the following argument as the spec and
                    // skips over it, so "--filter X" works the same as "--filter=X". With nothing
                    // after it, an error is recorded instead.
                    result.filterSpecs.add(args[++i]);
                } else {
                    result.errors.add(new IllegalArgumentException(arg + " value not specified"));
                }
            } else if (!optionsDone && arg.startsWith("--")) {
                result.errors.add(new IllegalArgumentException("JUnit knows nothing about the " + arg + " option"));
            } else {
                try {
                    result.classes.add(Classes.getClass(arg));
                } catch (ClassNotFoundException e) {
                    result.errors.add(new IllegalArgumentException("Could not find class [" + arg + "]", e));
                }
            }
        }
        return result;
    }

    public Request createRequest(Computer computer) {
        if (errors.isEmpty()) {
            Request request = Request.classes(computer, classes.toArray(new Class<?>[0]));
            try {
                for (String spec : filterSpecs) {
                    // The spec splits at the first '=', so "a.F=x=y" gives factory "a.F" and
                    // arguments "x=y". With no '=', the arguments are empty.
                    int split = spec.indexOf('=');
                    String factoryName = split < 0 ? spec : spec.substring(0, split);
                    String factoryArgs = split < 0 ? "" : spec.substring(split + 1);
                    FilterFactory factory = Classes.getClass(factoryName).asSubclass(FilterFactory.class)
                            .getConstructor().newInstance();
                    // Each filter sees the request's description as already narrowed by the
                    // filters before it.
                    request = request.filterWith(factory.createFilter(
                            new FilterFactoryParams(request.getRunner().getDescription(), factoryArgs)));
                }
                return request;
            } catch (Exception e) {
                // Any failure loading or applying a factory joins the parse errors, so the call
                // still returns the error report below. The errors stay in the list, so later
                // calls fail too.
                errors.add(e);
            }
        }
        return Request.errorReport(JUnitCommandLineParseResult.class, new InitializationError(errors));
    }
}
