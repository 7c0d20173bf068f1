/*
 * String identifiers for four named payment steps.
 */
package unnamed;

public interface PaymentSteps {

    String ORDER_STEP = "ORDER";

    String PULL_UP_PAYMENT_STEP = "PULL_UP_PAYMENT";

    String SUBSCRIBE_TO_STAY_STEP = "SUBSCRIBE_TO_STAY";

    String PAYMENT_SUCCESSFUL_STEP = "PAYMENT_SUCCESSFUL";
}
