package com.lorvono.landroids.acts.support;

import android.text.TextUtils;

import com.oh.app.mmodxules.callassistant.data.BlackListData;

/**
 * Follows the phone state that CallStateReceiver hands on (0 idle, 1 ringing, 2 off hook):
 * while the assistant is on, a ringing number that the block modes or the black list reject is ended
 * through CallBlocker, and when the line goes idle again the call is reported if reports are on.
 */
public final class CallStateTracker {

    public static final CallStateTracker INSTANCE = new CallStateTracker();

    public int lastState = 0;
    public String number = "";
    public boolean incoming;
    public boolean blocked;
    public long startTime;

    public final synchronized void onStateChanged(int state, String number) {
        Preconditions.checkNotNull(number, StringDecryptor.decrypt(""));
        // The same state comes again once the number is known (it may come first without it)
        boolean numberArrived = state == 1 && lastState == 1 && TextUtils.isEmpty(this.number) && !TextUtils.isEmpty(number);
        if (state == lastState && !numberArrived) {
            return;
        }
        if (!TextUtils.isEmpty(number)) {
            this.number = number;
        }
        if (state == 1) {
            incoming = true;
            if (!numberArrived) {
                blocked = false;
                startTime = System.currentTimeMillis();
            }
            if (!blocked && shouldBlock(this.number)) {
                blocked = CallBlocker.INSTANCE.tryEndCall(this.number);
            }
        } else if (state == 2) {
            if (lastState == 0) {
                incoming = false;
                blocked = false;
            }
            startTime = System.currentTimeMillis();
        } else if (lastState != 0) {
            // The report shows when the call came (CallReportActivity formats this value as a time)
            String reported = this.number;
            if (BlockListManager.INSTANCE.isBlacklistEmpty() && KeyValueStore.factory.create(BlockListManager.PREFS_NAME)
                    .getBoolean(BlockListManager.KEY_REPORT_ENABLED, true)) {
                CallBlocker.reportCall(reported, blocked, startTime);
            }
            this.number = "";
            incoming = false;
            blocked = false;
        }
        lastState = state;
    }

    // While the assistant is on (its switch, with the permissions granted): all numbers, unknown (hidden)
    // numbers, numbers not in the contacts, and the black list.
    public final boolean shouldBlock(String number) {
        if (!BlockListManager.INSTANCE.isBlacklistEmpty()) {
            return false;
        }
        KeyValueStore store = KeyValueStore.factory.create(BlockListManager.PREFS_NAME);
        if (store.getBoolean(BlockListManager.KEY_ALL_NUMBER_MODE, false)) {
            return true;
        }
        String plain = number.replace(" ", "");
        if (store.getBoolean(BlockListManager.KEY_UNKNOWN_NUMBER_MODE, false) && !plain.matches(".*\\d.*")) {
            return true;
        }
        if (store.getBoolean(BlockListManager.KEY_NON_CONTACT_MODE, false)
                && ContactNameFinder.INSTANCE.findContactName(plain) == null) {
            return true;
        }
        for (BlackListData.Item item : BlockListManager.INSTANCE.getBlackList()) {
            if (TextUtils.equals(item.phoneNumber.replace(" ", ""), plain)) {
                return true;
            }
        }
        return false;
    }
}
