package com.talratra.guang.base.services.function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The in-app purchase functions of the SDK and their beans. */
public interface FunctionInnerBuy {
    @Retention(RetentionPolicy.SOURCE)
    @interface CommodityType {
    }

    class InnerBuyInfo {
        public boolean enabled;
    }

    class OrderStatus {
        public String tradeNo;
        public boolean paid;
    }

    class PayRequest {
        public String commodityId;
        public String tradeNo;
    }

    class PayResult {
        public String tradeNo;
        public boolean success;
    }
}
