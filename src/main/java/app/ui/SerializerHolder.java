package app.ui;

public final class SerializerHolder {
    /**
     * Always returns the one shared RuleFilterDraftSerializer instance; no new serializer is
     * built.
     */
    public final j7.a_2 serializer() {
        return RuleFilterDraftSerializer.INSTANCE;
    }
}
