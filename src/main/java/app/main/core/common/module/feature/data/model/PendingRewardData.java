package app.main.core.common.module.feature.data.model;

/** A reward waiting to be paid; ScratchActivity only declares a field of this type. */
public class PendingRewardData {
}
