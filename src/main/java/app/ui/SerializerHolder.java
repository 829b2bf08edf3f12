/*
 * serializer() returns the one RuleFilterDraftSerializer instance on every call.
 */
package app.ui;

public final class SerializerHolder {
    public final kotlinx.serialization.KSerializer serializer() {
        return RuleFilterDraftSerializer.INSTANCE;
    }
}
