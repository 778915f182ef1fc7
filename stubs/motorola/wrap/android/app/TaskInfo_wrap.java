// Stand-in for motorola.wrap.android.app.TaskInfo_wrap, Motorola's wrapper of hidden TaskInfo
// fields (Motorola builds only; served by no registry).
package motorola.wrap.android.app;

import android.app.TaskInfo;

public class TaskInfo_wrap {
    private TaskInfo_wrap() {
    }

    /** The display the task is on. */
    public static int getDisplayId(TaskInfo taskInfo) {
        return taskInfo.displayId;
    }
}
