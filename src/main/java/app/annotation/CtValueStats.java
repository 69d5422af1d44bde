/*
 * Plain holder for the average, maximum and minimum CT values as public floats set by the
 * constructor; toString prints the average under the label ctValue.
 */
package app.annotation;

public class CtValueStats {

    public float avgCtValue;
    public float maxCtValue;
    public float minCtValue;

    public CtValueStats(float avgCtValue, float maxCtValue, float minCtValue) {
        this.avgCtValue = avgCtValue;
        this.maxCtValue = maxCtValue;
        this.minCtValue = minCtValue;
    }

    @Override
    public String toString() {
        return "AverageCtValue{" +
                "ctValue=" + avgCtValue +
                ", maxCtValue=" + maxCtValue +
                ", minCtValue=" + minCtValue +
                '}';
    }
}
