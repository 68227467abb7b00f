/*
 * Maps a server reply whose result object carries two time values as strings. It extends the
 * package's shared ResultBean for the rest of the reply.
 */
package com.norsalia.dispatch.beans;

public class DispatchTimeBean extends com.norsalia.dispatch.beans.ResultBean{

    /**
     * result : {"timeStandard":"20","dispatchTime":"30"}
     * msg :
     * code : 0
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * This nested ResultBean hides the package class of the same name inside this file, which is
     * why the superclass is written with its full name.
     */
    public static class ResultBean {
        /**
         * timeStandard : 20
         * dispatchTime : 30
         */

        String timeStandard;

        String dispatchTime;

        public String getDispatchTime() {
            return dispatchTime;
        }

        public void setDispatchTime(String dispatchTime) {
            this.dispatchTime = dispatchTime;
        }

        public String getTimeStandard() {
            return timeStandard;
        }

        public void setTimeStandard(String timeStandard) {
            this.timeStandard = timeStandard;
        }
    }
}
