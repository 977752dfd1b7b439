// Stand-in for the Applied Energistics 2 API: the factor applied to a power amount.
package appeng.api.config;

public enum PowerMultiplier {
    ONE(1);

    public final double multiplier;

    PowerMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }
}
