/*
 * Builds the runtime schema for a protobuf message class. The default constructor pairs the
 * generated message-info factory with a descriptor-based one loaded by reflection, and uses
 * defaultFactory when that class cannot be loaded. create checks the class and gets its
 * MessageInfo. It then picks one of six factory calls using three tests: message set or not, lite
 * (a GeneratedMessageLite subclass) or full, and proto2 syntax or not. Message sets skip the
 * syntax test.
 */
package unnamed;

public final class SchemaProvider implements AdapterFactory {
    public static final MessageInfoFactory defaultFactory = new DefaultMessageInfoFactory();
    public final MessageInfoFactory messageInfoFactory;

    public static MessageInfoFactory createMessageInfoFactory() {
        try {
            // Any failure here, such as the class being absent from the classpath, returns
            // defaultFactory instead of throwing.
            return (MessageInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            return defaultFactory;
        }
    }

    public SchemaProvider() {
        this(new ChainedMessageInfoFactory(GeneratedMessageInfoFactory.getInstance(), createMessageInfoFactory()));
    }

    public SchemaProvider(MessageInfoFactory messageInfoFactory) {
        this.messageInfoFactory = (MessageInfoFactory) Checks.checkNotNull(messageInfoFactory, "messageInfoFactory");
    }

    @Override
    public final <T> ClassSchema<T> create(Class<T> messageType) {
        SchemaUtil.checkGenerated(messageType);
        MessageInfo messageInfo = this.messageInfoFactory.messageInfoFor(messageType);
        // Message sets use only an unknown-field schema, an extension schema and the default
        // instance, with the lite or full pair chosen by the class.
        if (messageInfo.isMessageSet()) {
            if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
                return MessageSetSchemaFactory.create(SchemaUtil.getLiteUnknownSchema(), ExtensionSchemaProvider.getLiteExtensionSchema(), messageInfo.getDefaultInstance());
            }
            return MessageSetSchemaFactory.create(SchemaUtil.getFullUnknownSchema(), ExtensionSchemaProvider.getFullExtensionSchema(), messageInfo.getDefaultInstance());
        } else if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            // Lite, non-message-set types get an extension schema only when isProto2 holds;
            // otherwise null is passed.
            if (isProto2(messageInfo)) {
                return MessageSchemaFactory.create(messageType, messageInfo, MessageFactories.getLiteMessageFactory(), MapFieldSchemas.getLiteMapFieldSchema(), SchemaUtil.getLiteUnknownSchema(), ExtensionSchemaProvider.getLiteExtensionSchema(), ListFieldSchemas.getLiteListFieldSchema());
            }
            return MessageSchemaFactory.create(messageType, messageInfo, MessageFactories.getLiteMessageFactory(), MapFieldSchemas.getLiteMapFieldSchema(), SchemaUtil.getLiteUnknownSchema(), null, ListFieldSchemas.getLiteListFieldSchema());
        } else if (isProto2(messageInfo)) {
            // Full proto2 types get the full extension schema together with the full unknown-field
            // schema.
            return MessageSchemaFactory.create(messageType, messageInfo, MessageFactories.getFullMessageFactory(), MapFieldSchemas.getFullMapFieldSchema(), SchemaUtil.getFullUnknownSchema(), ExtensionSchemaProvider.getFullExtensionSchema(), ListFieldSchemas.getFullListFieldSchema());
        } else {
            // Full types with any other syntax use the legacy unknown-field schema and get no
            // extension schema.
            return MessageSchemaFactory.create(messageType, messageInfo, MessageFactories.getFullMessageFactory(), MapFieldSchemas.getFullMapFieldSchema(), SchemaUtil.getLegacyUnknownSchema(), null, ListFieldSchemas.getFullListFieldSchema());
        }
    }

    /**
     * True only for PROTO2; any other syntax value gives false.
     */
    public static boolean isProto2(MessageInfo messageInfo) {
        return messageInfo.getSyntax() == GeneratedMessageLite.Syntax.PROTO2;
    }
}
