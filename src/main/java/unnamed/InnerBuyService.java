package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

/** The in-app purchase service (found through ServiceLocator). */
public interface InnerBuyService extends FunctionInnerBuy, BaseConfig {
}
