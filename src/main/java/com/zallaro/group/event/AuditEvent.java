package com.zallaro.group.event;

/**
 * Posted when an institution audit page is left after a new application.
 */
public class AuditEvent {
}
