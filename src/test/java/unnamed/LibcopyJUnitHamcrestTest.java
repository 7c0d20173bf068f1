package unnamed;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.hamcrest.Matcher;
import org.hamcrest.StringDescription;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.Result;

/** The JUnit runner copy runs and reports; the Hamcrest copies match and describe. */
public class LibcopyJUnitHamcrestTest {

    public static class Fixture {
        @Test
        public void passes() {
        }

        @Test
        public void fails() {
            throw new AssertionError("boom");
        }

        @Ignore
        @Test
        public void skipped() {
        }
    }

    private static SystemProxy quietSystem(ByteArrayOutputStream out) {
        PrintStream stream = new PrintStream(out);
        return new SystemProxy() {
            @Override
            public PrintStream getOutStream() {
                return stream;
            }

            @Override
            public void exit(int status) {
                throw new AssertionError("exit " + status);
            }
        };
    }

    @Test
    public void runnerRunsClassesAndCountsResults() {
        Result result = JUnitRunner.runClasses(Fixture.class);
        assertEquals(2, result.getRunCount());
        assertEquals(1, result.getFailureCount());
        assertEquals(1, result.getIgnoreCount());
        assertEquals("boom", result.getFailures().get(0).getMessage());
    }

    @Test
    public void commandLineRunsNamedClassAndReportsUnknownOptions() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Result ok = new JUnitRunner().runCommandLine(quietSystem(out), Fixture.class.getName());
        assertEquals(2, ok.getRunCount());
        assertTrue(out.toString().contains("Tests run: 2,  Failures: 1"));

        Result bad = new JUnitRunner().runCommandLine(quietSystem(new ByteArrayOutputStream()), "--bogus", "no.such.Klass");
        assertEquals(2, bad.getFailureCount());
        assertEquals("JUnit knows nothing about the --bogus option", bad.getFailures().get(0).getMessage());
        assertEquals("Could not find class [no.such.Klass]", bad.getFailures().get(1).getMessage());
    }

    @Test
    public void matchersMatchAndDescribe() {
        Object token = new Object();
        Matcher<String> matcher = AllOf.allOf(StringContains.containing("b"), IsNot.not(SameInstanceMatcher.<Object>sameInstanceOf(token)));
        assertThat("abc", matcher);
        assertFalse(matcher.matches("xyz"));
        String described = TextDescriptionWriter.toDescription(matcher);
        assertTrue(described, described.startsWith("(a string containing \"b\" and not sameInstance(<java.lang.Object@"));

        StringDescription mismatch = new StringDescription();
        matcher.describeMismatch("xyz", mismatch);
        assertEquals("a string containing \"b\" was \"xyz\"", mismatch.toString());
    }

    @Test
    public void allOfMatcherNeedsEveryMatcher() {
        Matcher<String> both = AllOfMatcher.allOfTwo(StringContains.containing("a"), StringContains.containing("c"));
        assertTrue(both.matches("abc"));
        assertFalse(both.matches("ab"));
        assertEquals("(a string containing \"a\" and a string containing \"c\")", StringDescription.toString(both));
    }
}
