package unnamed;

import com.talratra.guang.adcore.global.AdSourceType;

/**
 * What the app may read about a loaded ad: its kind, its source and its prices.
 */
public class AdInfo {
    private AdSourceType sourceType;
    private String sourceName;
    private String placementId;
    private String productId;
    private double ecpm;
    private double showEcpm;
    private double requestEcpm;

    public AdSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(AdSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getShowEcpm() {
        return showEcpm;
    }

    public void setShowEcpm(double showEcpm) {
        this.showEcpm = showEcpm;
    }

    public double getRequestEcpm() {
        return requestEcpm;
    }

    public void setRequestEcpm(double requestEcpm) {
        this.requestEcpm = requestEcpm;
    }
}
