/*
 * A plain mutable holder: the constructor sets the four public fields, but any caller may reassign
 * them later.
 */
package unnamed;

/**
 * Income gear of the user: eCPM range, gear number and quota (AdConfigParser.parseEcpmGear).
 */
public class EcpmGear {

    public double ecpmMin;
    public double ecpmMax;
    public int gear;
    public double quota;

    public EcpmGear(double ecpmMin, double ecpmMax, int gear, double quota) {
        this.ecpmMin = ecpmMin;
        this.ecpmMax = ecpmMax;
        this.gear = gear;
        this.quota = quota;
    }
}
