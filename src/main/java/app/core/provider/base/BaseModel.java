package app.core.provider.base;

/**
 * Marker for a read view of one provider row.
 */
public interface BaseModel {
}
