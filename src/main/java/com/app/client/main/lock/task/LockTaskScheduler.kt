/*
 * Queues lock-screen tasks by priority and starts the queue head once its delay has passed, using
 * the main looper. Both addTask and notifyTaskFinished hand the head to tryStartTask. That either
 * starts the head at once or posts a delayed message whose handler retries it with no delay. A
 * task stays queued until notifyTaskFinished removes it by id, and reset drops pending messages
 * and cancels every queued task.
 */
package com.app.client.main.lock.task

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.PriorityQueue
import com.app.client.common.CallbackHandler
import app.base.common.core.log.vlog.VLog

// 锁屏任务调度：按优先级排队，延时到达后启动队头任务。
object LockTaskScheduler : Handler.Callback {
    internal val log = VLog.scoped("lock:task")


    private val taskQueue: PriorityQueue<LkScreenTask> by lazy {
        PriorityQueue(5, TaskComparator) // 初始容量为5
    }

    private val mainHandler: Handler by lazy { CallbackHandler(this, Looper.getMainLooper()) }

    internal object TaskComparator : Comparator<LkScreenTask> {
        override fun compare(o1: LkScreenTask, o2: LkScreenTask): Int {
            // Higher priority sorts first: priorities 3 and 1 give 1 - 3 = -2, so the task with 3
            // leads.
            return o2.priority - o1.priority // 降序排列，优先级高的在队头
        }
    }

    private const val MSG_RUN_TASK = 1

    /**
     * The head holds the highest priority, so this is false for the head and true for any lower
     * task while a higher one is queued.
     */
    fun hasHigherTask(current: LkScreenTask): Boolean {
        taskQueue.forEach {
            if (it.priority > current.priority) {
                return true
            }
        }
        return false
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_RUN_TASK -> {
                log.i("handleMessage MSG_RUN_TASK,task=${msg.obj}")
                (msg.obj as LkScreenTask).tryStartTask(true)

            }
        }
        return true
    }

    fun addTask(task: LkScreenTask) {
        log.i("addTask->$task")
        synchronized(this) {
            taskQueue.add(task)
        }
        val head = taskQueue.peek()
        if (head != null) {
            head.tryStartTask(false)//添加任务后尝试启动一个
        }
    }
    private fun LkScreenTask.tryStartTask(fromInner: Boolean) {
        // 状态 1：等待中
        if (this.state != 1) {
            log.i("tryStartTask, ignore no pending task. $this")
            return
        }
        val msgDelay: Long
        // A message-driven retry has already waited, so it goes straight to the start check.
        msgDelay = if (fromInner) {
            0
        } else {
            CeaImUtil.getDelayToBegin(this.priority)
        }
        log.i("tryStartTask,$this->pre run,delay=$msgDelay")
        if (msgDelay == 0L) {
            // A higher task added while this one waited keeps it pending, and it is retried only
            // once it is the head at a later add or finish.
            if (hasHigherTask(this)) {
                log.i("tryStartTask ${this.name} but has higher task, wait...")
            } else {
                start()
            }
        } else {
            val msg = mainHandler.obtainMessage(MSG_RUN_TASK)
            msg.obj = this@tryStartTask
            mainHandler.sendMessageDelayed(msg, msgDelay)
        }
    }
    fun notifyTaskFinished(taskId: Int) {
        val iterator = taskQueue.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            if (task.id == taskId) {
                log.i("notifyTaskFinished,remove task->$task")
                iterator.remove()
                break
            }
        }
        log.i("notifyFinished with task: $taskId")
        val head = taskQueue.peek()
        if (head != null) {
            head.tryStartTask(false)
        }
    }


    //重置，不再调度。
    @Synchronized
    fun reset() {
        log.i("---------reset---------")
        mainHandler.removeMessages(MSG_RUN_TASK)
        // Cancelling a copy after clearing leaves the queue empty before any task's cancel runs.
        val copy = taskQueue.toList()
        taskQueue.clear()
        for (task in copy) {
            task.cancel()
        }
    }


}
