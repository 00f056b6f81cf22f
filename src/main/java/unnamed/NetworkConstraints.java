/*
 * Holds a set of final conditions (network type and request, charging, idle, battery, storage, and
 * content URI triggers with their delays) that define value equality. equals and hashCode cover
 * the same fields and read the network request through getNetworkRequest, so equal objects hash
 * alike. Instances come from the full constructor, the copy constructor, or the no-argument
 * constructor that DEFAULT uses.
 */
package unnamed;

import android.net.NetworkRequest;

import java.util.Set;

public final class NetworkConstraints {
    /**
     * Shared instance with no network type required, every boolean false, both delays -1 and the
     * empty trigger set.
     */
    public static final NetworkConstraints DEFAULT = new NetworkConstraints();
    public final NetworkRequestHolder networkRequestHolder;
    public final NetworkType networkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final long contentTriggerUpdateDelayMillis;
    public final long contentTriggerMaxDelayMillis;
    public final Set contentUriTriggers;

    public NetworkConstraints(NetworkConstraints constraints) {
        // Throws NullPointerException on null before any field is copied; the holder and trigger
        // set references are shared with the source.
        constraints.getClass();
        this.requiresCharging = constraints.requiresCharging;
        this.requiresDeviceIdle = constraints.requiresDeviceIdle;
        this.networkRequestHolder = constraints.networkRequestHolder;
        this.networkType = constraints.networkType;
        this.requiresBatteryNotLow = constraints.requiresBatteryNotLow;
        this.requiresStorageNotLow = constraints.requiresStorageNotLow;
        this.contentUriTriggers = constraints.contentUriTriggers;
        this.contentTriggerUpdateDelayMillis = constraints.contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = constraints.contentTriggerMaxDelayMillis;
    }

    public final NetworkRequest getNetworkRequest() {
        return this.networkRequestHolder.request;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly this class, so null or any other type returns false before the cast.
        if (obj == null || !NetworkConstraints.class.equals(obj.getClass())) {
            return false;
        }
        NetworkConstraints constraints = (NetworkConstraints) obj;
        if (this.requiresCharging != constraints.requiresCharging) {
            return false;
        }
        if (this.requiresDeviceIdle != constraints.requiresDeviceIdle) {
            return false;
        }
        if (this.requiresBatteryNotLow != constraints.requiresBatteryNotLow) {
            return false;
        }
        if (this.requiresStorageNotLow != constraints.requiresStorageNotLow) {
            return false;
        }
        if (this.contentTriggerUpdateDelayMillis != constraints.contentTriggerUpdateDelayMillis) {
            return false;
        }
        if (this.contentTriggerMaxDelayMillis != constraints.contentTriggerMaxDelayMillis) {
            return false;
        }
        // Compares the unwrapped requests rather than the holders, so two distinct holders
        // wrapping equal requests still match.
        if (!Objects2.areEqual(getNetworkRequest(), constraints.getNetworkRequest())) {
            return false;
        }
        if (this.networkType != constraints.networkType) {
            return false;
        }
        return Objects2.areEqual(this.contentUriTriggers, constraints.contentUriTriggers);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order network type, the four flags, update delay, max delay,
        // trigger set, then request, multiplying by 31 between steps.
        int hashCode = networkType.hashCode() * 31;
        // Starts at 1 and is cleared below when storage-not-low is not required, giving the same 0
        // or 1 as the other flags.
        int storageNotLowBit = 1;
        int chargingBit = this.requiresCharging ? 1 : 0;
        int afterCharging = (hashCode + chargingBit) * 31;
        int deviceIdleBit = this.requiresDeviceIdle ? 1 : 0;
        int afterDeviceIdle = (afterCharging + deviceIdleBit) * 31;
        int batteryNotLowBit = this.requiresBatteryNotLow ? 1 : 0;
        int afterBatteryNotLow = (afterDeviceIdle + batteryNotLowBit) * 31;
        if (!this.requiresStorageNotLow) {
            storageNotLowBit = 0;
        }
        int afterStorageNotLow = (afterBatteryNotLow + storageNotLowBit) * 31;
        long updateDelay = this.contentTriggerUpdateDelayMillis;
        // Folds the long into an int by XOR of its halves; for -1 the result is
        // 0xFFFFFFFF00000000, whose low int is 0.
        int afterUpdateDelay = (afterStorageNotLow + ((int) (updateDelay ^ (updateDelay >>> 32)))) * 31;
        long maxDelay = this.contentTriggerMaxDelayMillis;
        int combined = (this.contentUriTriggers.hashCode() + ((afterUpdateDelay + ((int) (maxDelay ^ (maxDelay >>> 32)))) * 31)) * 31;
        NetworkRequest networkRequest = getNetworkRequest();
        // A null request contributes 0 instead of throwing.
        return combined + (networkRequest != null ? networkRequest.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The network request is left out of the text, although equals and hashCode use it.
        return "Constraints{requiredNetworkType=" + this.networkType + ", requiresCharging=" + this.requiresCharging + ", requiresDeviceIdle=" + this.requiresDeviceIdle + ", requiresBatteryNotLow=" + this.requiresBatteryNotLow + ", requiresStorageNotLow=" + this.requiresStorageNotLow + ", contentTriggerUpdateDelayMillis=" + this.contentTriggerUpdateDelayMillis + ", contentTriggerMaxDelayMillis=" + this.contentTriggerMaxDelayMillis + ", contentUriTriggers=" + this.contentUriTriggers + ", }";
    }

    /**
     * Stores every argument as given, with no validation and no copy of the trigger set.
     */
    public NetworkConstraints(NetworkRequestHolder networkRequestHolder, NetworkType networkType, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
        this.networkRequestHolder = networkRequestHolder;
        this.networkType = networkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
        this.contentUriTriggers = contentUriTriggers;
    }

    public NetworkConstraints() {
        // The holder wraps null rather than being null itself, so getNetworkRequest can
        // dereference it without a NullPointerException.
        this.networkRequestHolder = new NetworkRequestHolder(null);
        this.networkType = NetworkType.NOT_REQUIRED;
        this.requiresCharging = false;
        this.requiresDeviceIdle = false;
        this.requiresBatteryNotLow = false;
        this.requiresStorageNotLow = false;
        this.contentTriggerUpdateDelayMillis = -1;
        this.contentTriggerMaxDelayMillis = -1;
        this.contentUriTriggers = Constants.EMPTY_SET;
    }
}
