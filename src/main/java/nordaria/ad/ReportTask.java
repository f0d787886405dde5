/*
 * Wraps a report as a Runnable: run passes the captured context and item list to the agent's
 * executeReport, so whoever schedules it decides which thread does the work.
 */
package nordaria.ad;

import android.content.Context;

import java.util.ArrayList;

/**
 * 执行上报的任务
 */
public class ReportTask implements Runnable {
    public final BaseAdAgent agent;
    public final Context context;
    public final ArrayList adItems;

    public ReportTask(BaseAdAgent agent, Context context, ArrayList adItems) {
        this.agent = agent;
        this.context = context;
        this.adItems = adItems;
    }

    @Override
    public void run() {
        this.agent.executeReport(this.context, this.adItems);
    }
}
