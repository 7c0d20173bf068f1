package unnamed;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.junit.runner.Description;

/**
 * 组织 TestRule 的基类，在测试前后执行代码
 */
public abstract class BeforeAfterRule implements TestRule {

    private Statement wrapWithBeforeAfter(final Statement base)  {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // before runs outside the try, so if it throws, neither the test nor after runs.
                // after runs even when the test fails. An exception from after replaces the test's
                // own.
                before();
                try {
                    base.evaluate();
                } finally {
                    after();
                }
            }
        };
    }

    /**
     * 在测试运行之前调用，抛出异常时 after 不会被调用
     */
    public void before() throws Throwable {
        // do nothing
    }

    /**
     * 在测试结束时调用
     */
    public void after() {
        // do nothing
    }

    /**
     * @param base 运行状态
     * @param description 默认描述，这里未用
     * @return TestRule 的运行状态
     */
    @Override
    public Statement apply(Statement base, Description description) {
        // The description is ignored.
        return wrapWithBeforeAfter(base);
    }

}
