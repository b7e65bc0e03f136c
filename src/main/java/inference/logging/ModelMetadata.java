/*
 * Immutable description of a model: name, version, hash, path, labels, description, three optional
 * flags and a size. Values are copied once from a ModelMetadataBuilder. Each getter is annotated
 * with a ProtoField tag, which fixes the field number used when the object is serialized.
 */
package inference.logging;

import androidx.annotation.Nullable;

public final class ModelMetadata {

    private final String modelHash;
    private final String modelPath;
    private final ImmutableList<String> labels;
    private final String description;
    private final Boolean trained;
    private final Boolean quantized;
    private final Boolean encrypted;
    private final Integer size;

    /**
     * Copies every builder field. A value the builder left unset stays null, which is why every
     * getter is marked Nullable.
     */
    ModelMetadata(ModelMetadataBuilder builder, ModelMetadataFactory factory) {
        this.modelName = builder.modelName;
        this.modelVersion = builder.modelVersion;
        this.modelHash = builder.modelHash;
        this.modelPath = builder.modelPath;
        this.labels = builder.labels;
        this.description = builder.description;
        this.trained = builder.trained;
        this.quantized = builder.quantized;
        this.encrypted = builder.encrypted;
        this.size = builder.size;
    }

    private final String modelName;
    private final String modelVersion;

    /**
     * Tags assigned here are 1, 2, 4, 5 and 8 to 13; tags 3, 6 and 7 are free. A new getter must
     * avoid the used numbers, since serialized data is read back by tag.
     */
    @Nullable
    @ProtoField(tag = 8)
    public final ImmutableList<String> getLabels() {
        return this.labels;
    }

    /**
     * The flags use Boolean rather than boolean so that "not set" (null) stays distinct from
     * false.
     */
    @Nullable
    @ProtoField(tag = 10)
    public final Boolean isTrained() {
        return this.trained;
    }

    @Nullable
    @ProtoField(tag = 12)
    public final Boolean isEncrypted() {
        return this.encrypted;
    }

    @Nullable
    @ProtoField(tag = 11)
    public final Boolean isQuantized() {
        return this.quantized;
    }

    @Nullable
    @ProtoField(tag = 13)
    public final Integer getSize() {
        return this.size;
    }

    @Nullable
    @ProtoField(tag = 1)
    public final String getModelName() {
        return this.modelName;
    }

    @Nullable
    @ProtoField(tag = 2)
    public final String getModelVersion() {
        return this.modelVersion;
    }

    @Nullable
    @ProtoField(tag = 9)
    public final String getDescription() {
        return this.description;
    }

    @Nullable
    @ProtoField(tag = 4)
    public final String getModelHash() {
        return this.modelHash;
    }

    @Nullable
    @ProtoField(tag = 5)
    public final String getModelPath() {
        return this.modelPath;
    }
}
