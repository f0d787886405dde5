package com.calbetor.sdk.core.mix.net.report;

/**
 * One load's status record: its ids, its times (ms) and status (1 shown, -1 load failed).
 */
public class ReportInfo {
    public String requestId;
    public String slot_id;
    public long requestTime;
    public long responseTime;
    public long showTime;
    public long clickTime;
    public long closeTime;
    public int status;
}
