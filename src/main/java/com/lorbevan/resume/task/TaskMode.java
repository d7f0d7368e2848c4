/*
 * Selects which operation ResumeTaskBase.run performs on the worker thread.
 */
package com.lorbevan.resume.task;

public enum TaskMode {
    PROCESS_MODE_LOAD,
    PROCESS_MODE_LOADLIST,
    PROCESS_MODE_DELETE,
    PROCESS_MODE_SAVE,
}
