package com.belrozo.videobox.util;

/**
 * Holder of policy query results.
 */
public final class ZMPolicyDataHelper {
    private ZMPolicyDataHelper() {
    }

    /**
     * Answer of a boolean policy query: whether the query worked, the value, and whether the
     * policy is enforced (the user may not change it).
     */
    public static class BooleanQueryResult {
        private final boolean success;
        private final boolean result;
        private final boolean mandatory;

        public BooleanQueryResult(boolean success, boolean result, boolean mandatory) {
            this.success = success;
            this.result = result;
            this.mandatory = mandatory;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean getResult() {
            return result;
        }

        public boolean isMandatory() {
            return mandatory;
        }
    }
}
