/*
 * Callbacks the diagnosis presenter makes: one success and one failure per step.
 */
package cn.com.broadlink.unify.app.device.view;

/**
 * The diagnosis screen: each step's outcome.
 */
public interface IDeviceDiagnosisView {

    void onStep1Success();

    void onStep1Failed();

    void onStep2Success();

    void onStep2Failed();

    void onStep3Success();

    /**
     * Only step 3's failure carries a code, which the screen prints.
     */
    void onStep3Failed(int code);
}
