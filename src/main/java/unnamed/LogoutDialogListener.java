/*
 * Callback for a reset and for changes between three int states: idle, dragging and settling.
 */
package unnamed;

public interface LogoutDialogListener {

    void onReset();

    void onStateChanged(int state);

    int STATE_IDLE = 0;
    int STATE_DRAGGING = 1;
    int STATE_SETTLING = 2;
}
