package com.kj.xnode.proto;

/**
 * The node message that carries a payload to the server. Its content is extended by each
 * protocol, e.g. XAnalytics.eventContent for the statistics upload.
 */
public final class XMessage {
  /**
   * Holds nested message types only and is never instantiated.
   */
  private XMessage() {}
  public interface MessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional .Message.MessageContent content = 1;</code>
     */
    boolean hasContent();
    /**
     * <code>optional .Message.MessageContent content = 1;</code>
     */
    com.kj.xnode.proto.XMessage.Message.MessageContent getContent();
  }
  /**
   * Protobuf type {@code Message}
   */
  public  static final class Message extends
      com.google.protobuf.GeneratedMessageLite<
          Message, Message.Builder> implements
      MessageOrBuilder {
    /**
     * Private: instances come only from the builder, from parsing or from NEW_MUTABLE_INSTANCE.
     */
    private Message() {
    }
    public interface MessageContentOrBuilder extends
        com.google.protobuf.GeneratedMessageLite.ExtendableMessageOrBuilder<
            MessageContent, MessageContent.Builder> {
    }
    /**
     * Protobuf type {@code Message.MessageContent}: holds no fields of its own, only the
     * extensions (100 and up) of the protocols that use it.
     */
    public  static final class MessageContent extends
        com.google.protobuf.GeneratedMessageLite.ExtendableMessage<
          MessageContent, MessageContent.Builder> implements
        MessageContentOrBuilder {
      /**
       * Private: created only by NEW_MUTABLE_INSTANCE and for the static default instance.
       */
      private MessageContent() {
      }
      /**
       * -1 means not checked yet, 0 means a required field is missing, and 1 means initialized.
       * See IS_INITIALIZED.
       */
      private byte memoizedIsInitialized = -1;
      public void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws java.io.IOException {
        com.google.protobuf.GeneratedMessageLite
          .ExtendableMessage<com.kj.xnode.proto.XMessage.Message.MessageContent,
            com.kj.xnode.proto.XMessage.Message.MessageContent.Builder>
              .ExtensionWriter extensionWriter =
                newExtensionWriter();
        // Extension fields are written in field number order, up to the largest field number.
        extensionWriter.writeUntil(536870912, output);
        // Extensions the parse registry did not know are kept here and written back, so they
        // survive a parse and re-serialize.
        unknownFields.writeTo(output);
      }

      public int getSerializedSize() {
        // -1 means not computed yet. The result is cached and must count exactly what writeTo
        // writes.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        size += extensionsSerializedSize();
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Without a registry no extension is recognized, so all content stays unknown bytes.
       */
      public static com.kj.xnode.proto.XMessage.Message.MessageContent parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      /**
       * Extensions found in the registry are parsed into their types; others stay unknown bytes.
       */
      public static com.kj.xnode.proto.XMessage.Message.MessageContent parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }

      /**
       * Starts from the immutable default instance. The builder copies it before its first change.
       */
      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * Protobuf type {@code Message.MessageContent}
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.ExtendableBuilder<
            com.kj.xnode.proto.XMessage.Message.MessageContent, Builder> implements
          com.kj.xnode.proto.XMessage.Message.MessageContentOrBuilder {
        // Construct using com.kj.xnode.proto.XMessage.Message.MessageContent.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
      /**
       * The protobuf lite runtime calls this single entry point to build, parse, merge and check.
       * Any other method throws UnsupportedOperationException.
       */
      @java.lang.Override
      @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
      protected final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new com.kj.xnode.proto.XMessage.Message.MessageContent();
          }
          case IS_INITIALIZED: {
            byte isInitialized = memoizedIsInitialized;
            // A non-null result means initialized. Null means a required field is missing.
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

            // arg0 says whether the result may be cached in memoizedIsInitialized.
            boolean shouldMemoize = ((Boolean) arg0).booleanValue();
            // The only content is extensions, so their required fields decide.
            if (!extensionsAreInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
            if (shouldMemoize) {
              memoizedIsInitialized = 1;
            }
            return DEFAULT_INSTANCE;
          }
          // Nothing to freeze: this class has no repeated or map fields of its own.
          case MAKE_IMMUTABLE: {
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            // ExtendableMessage visits the extensions itself after this call.
            return this;
          }
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input =
                (com.google.protobuf.CodedInputStream) arg0;
            com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                (com.google.protobuf.ExtensionRegistryLite) arg1;
            // Reads tags until the end of input (tag 0) or an end-group tag.
            boolean done = false;
            while (!done) {
              try {
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  default: {
                    // Every field is an extension: the registry's own are read into their
                    // types, the rest are kept as unknown fields.
                    if (!parseUnknownField(getDefaultInstanceForType(),
                                           input, extensionRegistry, tag)) {
                      // parseUnknownField returns false on an end-group tag, which ends this
                      // message.
                      done = true;
                    }
                    break;
                  }
                }
              } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // dynamicMethod declares no checked exceptions, so parse errors are wrapped, with
                // the partly read message attached.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (java.io.IOException e) {
                throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this));
              } finally {
              }
            }
          }
          // MERGE_FROM_STREAM falls through to this case after its loop, so keep this case
          // directly after it.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Double-checked locking on the volatile PARSER creates the parser only once, on first
            // use.
            if (PARSER == null) {
              synchronized (com.kj.xnode.proto.XMessage.Message.MessageContent.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }


      private static final com.kj.xnode.proto.XMessage.Message.MessageContent DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new MessageContent();
        // Made immutable so one shared default can be handed out and used as a builder base.
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static com.kj.xnode.proto.XMessage.Message.MessageContent getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<MessageContent> PARSER;

      public static com.google.protobuf.Parser<MessageContent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * Bit 0 (0x1) records whether content was set. getContent cannot tell this, since it never
     * returns null.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int CONTENT_FIELD_NUMBER = 1;
    private com.kj.xnode.proto.XMessage.Message.MessageContent content_;
    /**
     * <code>optional .Message.MessageContent content = 1;</code>
     */
    public boolean hasContent() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional .Message.MessageContent content = 1;</code>
     */
    public com.kj.xnode.proto.XMessage.Message.MessageContent getContent() {
      // Never null: content that was never set reads as the empty default instance.
      return content_ == null ? com.kj.xnode.proto.XMessage.Message.MessageContent.getDefaultInstance() : content_;
    }
    /**
     * <code>optional .Message.MessageContent content = 1;</code>
     */
    private void setContent(com.kj.xnode.proto.XMessage.Message.MessageContent value) {
      if (value == null) {
        throw new NullPointerException();
      }
      content_ = value;
      bitField0_ |= 0x00000001;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Field 1 is written only when it was set, even if the set content is empty.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getContent());
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Must use the same condition as writeTo, or the precomputed size would not match the bytes
      // written.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getContent());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Without a registry, the content's extensions stay unknown bytes. Use the other overload to
     * read them.
     */
    public static com.kj.xnode.proto.XMessage.Message parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is handed down to the content, whose extensions it resolves.
     */
    public static com.kj.xnode.proto.XMessage.Message parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Protobuf type {@code Message}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.kj.xnode.proto.XMessage.Message, Builder> implements
        com.kj.xnode.proto.XMessage.MessageOrBuilder {
      // Construct using com.kj.xnode.proto.XMessage.Message.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional .Message.MessageContent content = 1;</code>
       */
      public boolean hasContent() {
        return instance.hasContent();
      }
      /**
       * <code>optional .Message.MessageContent content = 1;</code>
       */
      public com.kj.xnode.proto.XMessage.Message.MessageContent getContent() {
        return instance.getContent();
      }
      /**
       * <code>optional .Message.MessageContent content = 1;</code>
       */
      public Builder setContent(com.kj.xnode.proto.XMessage.Message.MessageContent value) {
        // Copies the instance first if a built message still shares it, so that built message
        // stays unchanged.
        copyOnWrite();
        instance.setContent(value);
        return this;
      }
    }
    /**
     * Same dispatch as in MessageContent, plus the handling of field 1.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.kj.xnode.proto.XMessage.Message();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Unset content counts as initialized. Set content must have all required fields of its
          // extensions.
          if (hasContent()) {
            if (!getContent().isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.kj.xnode.proto.XMessage.Message other = (com.kj.xnode.proto.XMessage.Message) arg1;
          content_ = visitor.visitMessage(content_, other.content_);
          // Only a merge ORs the presence bits. For example, 0x0 here and 0x1 in other give 0x1,
          // which marks content as set.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown tags are kept so they are written back. A false result means an
                  // end-group tag.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited message. The
                // order of cases in a switch does not matter.
                case 10: {
                  com.kj.xnode.proto.XMessage.Message.MessageContent.Builder subBuilder = null;
                  // A repeated field 1 is merged into the content read before.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = content_.toBuilder();
                  }
                  // The registry is passed on so the content's extensions are parsed into their
                  // types.
                  content_ = input.readMessage(com.kj.xnode.proto.XMessage.Message.MessageContent.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(content_);
                    content_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // MERGE_FROM_STREAM falls through to this case after its loop, so keep this case directly
        // after it.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (com.kj.xnode.proto.XMessage.Message.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.kj.xnode.proto.XMessage.Message DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Message();
      // Frozen once at class load. getContent and newBuilder share it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kj.xnode.proto.XMessage.Message getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile for the double-checked creation in GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<Message> PARSER;

    public static com.google.protobuf.Parser<Message> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
