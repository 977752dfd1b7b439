// Stand-in for the Applied Energistics 2 API: who carries out a grid operation.
package appeng.api.networking.security;

public interface IActionSource {
    static IActionSource ofMachine(IActionHost machine) {
        // The machine is dropped here; in AE2 the returned source keeps it and reports it as its
        // machine.
        return new IActionSource() { };
    }
}
