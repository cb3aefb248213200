package com.kj.xanalytics.proto;

/**
 * The analytics upload: events grouped in sessions, one session per user and device, sent as the
 * eventContent extension of XMessage.Message.MessageContent. What an event carries is an
 * extension of XEvent.XEventDataExtension declared in XEventData.
 */
public final class XAnalytics {
  private XAnalytics() {}
  /**
   * Adds eventContent, so that parsing an XMessage.Message.MessageContent reads it as an
   * XEventMessageContent.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
    // Only takes effect when this registry is passed to the parse call that reads the
    // MessageContent.
    registry.add(com.kj.xanalytics.proto.XAnalytics.eventContent);
  }
  public interface XEventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional int32 eventType = 1;</code>
     */
    boolean hasEventType();
    /**
     * <code>optional int32 eventType = 1;</code>
     */
    int getEventType();

    /**
     * <code>optional .XEvent.XEventDataExtension data = 2;</code>
     */
    boolean hasData();
    /**
     * <code>optional .XEvent.XEventDataExtension data = 2;</code>
     */
    com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension getData();

    /**
     * <code>optional int32 timestamp = 3;</code>
     */
    boolean hasTimestamp();
    /**
     * <code>optional int32 timestamp = 3;</code>
     */
    int getTimestamp();
  }
  /**
   * One recorded event: its id (an XEventType.AnalyticsEvent number), its data and the time it
   * was recorded.
   */
  public  static final class XEvent extends
      com.google.protobuf.GeneratedMessageLite<
          XEvent, XEvent.Builder> implements
      XEventOrBuilder {
    private XEvent() {
    }
    public interface XEventDataExtensionOrBuilder extends
        com.google.protobuf.GeneratedMessageLite.ExtendableMessageOrBuilder<
            XEventDataExtension, XEventDataExtension.Builder> {
    }
    /**
     * The data of an event. It has no fields of its own: the data travels in one of the
     * extensions 301 to 307 of XEventData.
     */
    public  static final class XEventDataExtension extends
        com.google.protobuf.GeneratedMessageLite.ExtendableMessage<
          XEventDataExtension, XEventDataExtension.Builder> implements
        XEventDataExtensionOrBuilder {
      private XEventDataExtension() {
      }
      private byte memoizedIsInitialized = -1;
      public void writeTo(com.google.protobuf.CodedOutputStream output)
                          throws java.io.IOException {
        // 536870912 is 2^29, one past the largest field number 2^29 - 1, so every extension set on
        // this message is written, before the unknown fields.
        com.google.protobuf.GeneratedMessageLite
          .ExtendableMessage<com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension,
            com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.Builder>
              .ExtensionWriter extensionWriter =
                newExtensionWriter();
        // Extension fields are written in field number order, up to the largest field number.
        extensionWriter.writeUntil(536870912, output);
        unknownFields.writeTo(output);
      }

      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Extensions read with the registry are counted here, those read without it inside
        // unknownFields; writeTo writes both.
        size += extensionsSerializedSize();
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Without a registry the extensions are kept as unknown fields, and written out again as
       * they came.
       */
      public static com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension parseFrom(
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
       * Protobuf type {@code XEvent.XEventDataExtension}
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.ExtendableBuilder<
            com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension, Builder> implements
          com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtensionOrBuilder {
        // Construct using com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
      @java.lang.Override
      @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
      protected final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension();
          }
          case IS_INITIALIZED: {
            byte isInitialized = memoizedIsInitialized;
            // Same cache as in the other messages: 1 returns DEFAULT_INSTANCE for true, 0 returns
            // null for false.
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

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
                      done = true;
                    }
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
          // As in the other messages, the stream merge falls through into this case when it
          // finishes.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            if (PARSER == null) {
              synchronized (com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.class) {
                if (PARSER == null) {
                  // Created once under the class lock; PARSER is volatile so other threads see it
                  // fully built.
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }


      private static final com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new XEventDataExtension();
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<XEventDataExtension> PARSER;

      public static com.google.protobuf.Parser<XEventDataExtension> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * Presence bits: 0x1 eventType, 0x2 data, 0x4 timestamp. A field is written only when its bit
     * is set, so an eventType set to 0 is still sent, and an unset one is not.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int EVENTTYPE_FIELD_NUMBER = 1;
    private int eventType_;
    /**
     * <code>optional int32 eventType = 1;</code>
     */
    public boolean hasEventType() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional int32 eventType = 1;</code>
     */
    public int getEventType() {
      return eventType_;
    }
    /**
     * <code>optional int32 eventType = 1;</code>
     */
    private void setEventType(int value) {
      // Setting marks presence even for 0, the int32 default.
      bitField0_ |= 0x00000001;
      eventType_ = value;
    }

    public static final int DATA_FIELD_NUMBER = 2;
    private com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension data_;
    /**
     * <code>optional .XEvent.XEventDataExtension data = 2;</code>
     */
    public boolean hasData() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional .XEvent.XEventDataExtension data = 2;</code>
     */
    public com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension getData() {
      // Never null: unset data reads as the empty default instance, so use hasData to tell unset
      // from empty.
      return data_ == null ? com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.getDefaultInstance() : data_;
    }
    /**
     * <code>optional .XEvent.XEventDataExtension data = 2;</code>
     */
    private void setData(com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension value) {
      // null is refused, so a set field never holds null.
      if (value == null) {
        throw new NullPointerException();
      }
      data_ = value;
      bitField0_ |= 0x00000002;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    /**
     * int32, so the value is limited to -2^31 to 2^31 - 1.
     */
    private int timestamp_;
    /**
     * <code>optional int32 timestamp = 3;</code>
     */
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional int32 timestamp = 3;</code>
     */
    public int getTimestamp() {
      return timestamp_;
    }
    /**
     * <code>optional int32 timestamp = 3;</code>
     */
    private void setTimestamp(int value) {
      bitField0_ |= 0x00000004;
      timestamp_ = value;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields go out in number order, then unknown fields. getSerializedSize must count exactly
      // the fields written here, under the same bits.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, eventType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, getData());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, timestamp_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means not yet computed. The cached size holds because a built message is not changed:
      // builders copy before writing.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, eventType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getData());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, timestamp_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Uses the empty registry, so the extensions inside data are kept as unknown fields and
     * written back as read.
     */
    public static com.kj.xanalytics.proto.XAnalytics.XEvent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is handed down to data, whose extensions it resolves.
     */
    public static com.kj.xanalytics.proto.XAnalytics.XEvent parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The builder writes to its own new instance; DEFAULT_INSTANCE itself is never changed.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Protobuf type {@code XEvent}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.kj.xanalytics.proto.XAnalytics.XEvent, Builder> implements
        com.kj.xanalytics.proto.XAnalytics.XEventOrBuilder {
      // Construct using com.kj.xanalytics.proto.XAnalytics.XEvent.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional int32 eventType = 1;</code>
       */
      public boolean hasEventType() {
        return instance.hasEventType();
      }
      /**
       * <code>optional int32 eventType = 1;</code>
       */
      public int getEventType() {
        return instance.getEventType();
      }
      /**
       * <code>optional int32 eventType = 1;</code>
       */
      public Builder setEventType(int value) {
        // copyOnWrite gives the builder its own instance first, so messages already returned by
        // build() keep their values.
        copyOnWrite();
        instance.setEventType(value);
        return this;
      }

      /**
       * <code>optional .XEvent.XEventDataExtension data = 2;</code>
       */
      public boolean hasData() {
        return instance.hasData();
      }
      /**
       * <code>optional .XEvent.XEventDataExtension data = 2;</code>
       */
      public com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension getData() {
        return instance.getData();
      }
      /**
       * <code>optional .XEvent.XEventDataExtension data = 2;</code>
       */
      public Builder setData(com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension value) {
        copyOnWrite();
        instance.setData(value);
        return this;
      }

      /**
       * <code>optional int32 timestamp = 3;</code>
       */
      public boolean hasTimestamp() {
        return instance.hasTimestamp();
      }
      /**
       * <code>optional int32 timestamp = 3;</code>
       */
      public int getTimestamp() {
        return instance.getTimestamp();
      }
      /**
       * <code>optional int32 timestamp = 3;</code>
       */
      public Builder setTimestamp(int value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.kj.xanalytics.proto.XAnalytics.XEvent();
        }
        case IS_INITIALIZED: {
          // Cached answer: -1 not yet known, 0 false, 1 true. A non-null return (DEFAULT_INSTANCE)
          // means initialized, null means not.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 says whether the answer may be stored; it is computed either way.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // XEvent has no required fields of its own, so only a set data whose extensions lack
          // required fields makes it uninitialized.
          if (hasData()) {
            if (!getData().isInitialized()) {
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
          // Nothing to freeze: the fields are scalars and a built data message.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.kj.xanalytics.proto.XAnalytics.XEvent other = (com.kj.xanalytics.proto.XAnalytics.XEvent) arg1;
          // A merge takes other's value only where other has the field set; otherwise this
          // message's value stays.
          eventType_ = visitor.visitInt(
              hasEventType(), eventType_,
              other.hasEventType(), other.eventType_);
          // Nested data is merged when both sides hold one, not replaced.
          data_ = visitor.visitMessage(data_, other.data_);
          timestamp_ = visitor.visitInt(
              hasTimestamp(), timestamp_,
              other.hasTimestamp(), other.timestamp_);
          // Only a merge ORs the presence bits, so a field set in either message is set
          // afterwards; other visitors leave bitField0_ as it is.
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
              // Tags are (field number << 3) | wire type: 8 is field 1 as varint, 18 is field 2
              // length-delimited, 24 is field 3 as varint. A known field sent with another wire
              // type falls to default and is kept as unknown. Java matches the exact cases
              // whatever their order, so default being listed first changes nothing.
              switch (tag) {
                // readTag returns 0 at the end of the input or of the enclosing length-limited
                // message, which ends the loop.
                case 0:
                  done = true;
                  break;
                default: {
                  // The field is kept in unknownFields and written back unchanged; a false return,
                  // as for an end-group tag, stops reading this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  // A repeated eventType or timestamp simply overwrites: the last value read wins.
                  bitField0_ |= 0x00000001;
                  eventType_ = input.readInt32();
                  break;
                }
                case 18: {
                  com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.Builder subBuilder = null;
                  // A repeated field 2 is merged into the data read before.
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = data_.toBuilder();
                  }
                  // The new occurrence is read in full first, then laid over the earlier data, so
                  // for fields present in both the later value wins.
                  data_ = input.readMessage(com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(data_);
                    // buildPartial, so the merged data is kept even if it is not initialized.
                    data_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  timestamp_ = input.readInt32();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in
              // RuntimeException, carrying this message as read so far.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // An I/O failure is recast as InvalidProtocolBufferException with the partial
              // message attached, then wrapped the same way.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // MERGE_FROM_STREAM has no return and falls through to here once its loop ends, so a merge
        // hands back DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked under the class lock with a volatile field, so racing threads still
          // share one parser.
          if (PARSER == null) {
            synchronized (com.kj.xanalytics.proto.XAnalytics.XEvent.class) {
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


    private static final com.kj.xanalytics.proto.XAnalytics.XEvent DEFAULT_INSTANCE;
    static {
      // The shared default is frozen at class load; builders start from it and copy before any
      // write.
      DEFAULT_INSTANCE = new XEvent();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kj.xanalytics.proto.XAnalytics.XEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<XEvent> PARSER;

    public static com.google.protobuf.Parser<XEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface XSessionOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string username = 1;</code>
     */
    boolean hasUsername();
    /**
     * <code>optional string username = 1;</code>
     */
    java.lang.String getUsername();

    /**
     * <code>optional string uuid = 2;</code>
     */
    boolean hasUuid();
    /**
     * <code>optional string uuid = 2;</code>
     */
    java.lang.String getUuid();

    /**
     * <code>repeated .XEvent eventList = 3;</code>
     */
    java.util.List<com.kj.xanalytics.proto.XAnalytics.XEvent>
        getEventListList();
    /**
     * <code>repeated .XEvent eventList = 3;</code>
     */
    com.kj.xanalytics.proto.XAnalytics.XEvent getEventList(int index);
    /**
     * <code>repeated .XEvent eventList = 3;</code>
     */
    int getEventListCount();
  }
  /**
   * The events of one user on one device (uuid).
   */
  public  static final class XSession extends
      com.google.protobuf.GeneratedMessageLite<
          XSession, XSession.Builder> implements
      XSessionOrBuilder {
    private XSession() {
      // Strings start non-null and the setters refuse null, so getUsername and getUuid never
      // return null; hasUsername and hasUuid tell set from unset.
      username_ = "";
      uuid_ = "";
      // Starts as the shared immutable empty list; the first add replaces it with a mutable copy.
      eventList_ = emptyProtobufList();
    }
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int USERNAME_FIELD_NUMBER = 1;
    private java.lang.String username_;
    /**
     * <code>optional string username = 1;</code>
     */
    public boolean hasUsername() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string username = 1;</code>
     */
    public java.lang.String getUsername() {
      return username_;
    }
    /**
     * <code>optional string username = 1;</code>
     */
    private void setUsername(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000001;
      username_ = value;
    }

    public static final int UUID_FIELD_NUMBER = 2;
    private java.lang.String uuid_;
    /**
     * <code>optional string uuid = 2;</code>
     */
    public boolean hasUuid() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string uuid = 2;</code>
     */
    public java.lang.String getUuid() {
      return uuid_;
    }
    /**
     * <code>optional string uuid = 2;</code>
     */
    private void setUuid(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000002;
      uuid_ = value;
    }

    public static final int EVENTLIST_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<com.kj.xanalytics.proto.XAnalytics.XEvent> eventList_;
    /**
     * <code>repeated .XEvent eventList = 3;</code>
     */
    public java.util.List<com.kj.xanalytics.proto.XAnalytics.XEvent> getEventListList() {
      return eventList_;
    }
    /**
     * <code>repeated .XEvent eventList = 3;</code>
     */
    public int getEventListCount() {
      return eventList_.size();
    }
    /**
     * <code>repeated .XEvent eventList = 3;</code>
     */
    public com.kj.xanalytics.proto.XAnalytics.XEvent getEventList(int index) {
      return eventList_.get(index);
    }
    private void ensureEventListIsMutable() {
      // The list is frozen once its message is made immutable, so the first change afterwards
      // works on a copy.
      if (!eventList_.isModifiable()) {
        eventList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(eventList_);
      }
    }

    /**
     * <code>repeated .XEvent eventList = 3;</code>
     */
    private void addEventList(
        com.kj.xanalytics.proto.XAnalytics.XEvent.Builder builderForValue) {
      ensureEventListIsMutable();
      // The event is built at this point: later changes to the builder do not reach the list, and
      // build() fails if the event is uninitialized.
      eventList_.add(builderForValue.build());
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // The string is written as UTF-8 with a length prefix.
        output.writeString(1, getUsername());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getUuid());
      }
      // One field-3 entry per event, in list order; an empty list writes nothing.
      for (int i = 0; i < eventList_.size(); i++) {
        output.writeMessage(3, eventList_.get(i));
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getUsername());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getUuid());
      }
      for (int i = 0; i < eventList_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, eventList_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Without a registry, extensions inside each event's data stay unknown fields.
     */
    public static com.kj.xanalytics.proto.XAnalytics.XSession parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XAnalytics.XSession parseFrom(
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
     * Protobuf type {@code XSession}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.kj.xanalytics.proto.XAnalytics.XSession, Builder> implements
        com.kj.xanalytics.proto.XAnalytics.XSessionOrBuilder {
      // Construct using com.kj.xanalytics.proto.XAnalytics.XSession.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string username = 1;</code>
       */
      public boolean hasUsername() {
        return instance.hasUsername();
      }
      /**
       * <code>optional string username = 1;</code>
       */
      public java.lang.String getUsername() {
        return instance.getUsername();
      }
      /**
       * <code>optional string username = 1;</code>
       */
      public Builder setUsername(
          java.lang.String value) {
        copyOnWrite();
        instance.setUsername(value);
        return this;
      }

      /**
       * <code>optional string uuid = 2;</code>
       */
      public boolean hasUuid() {
        return instance.hasUuid();
      }
      /**
       * <code>optional string uuid = 2;</code>
       */
      public java.lang.String getUuid() {
        return instance.getUuid();
      }
      /**
       * <code>optional string uuid = 2;</code>
       */
      public Builder setUuid(
          java.lang.String value) {
        copyOnWrite();
        instance.setUuid(value);
        return this;
      }

      /**
       * <code>repeated .XEvent eventList = 3;</code>
       */
      public java.util.List<com.kj.xanalytics.proto.XAnalytics.XEvent> getEventListList() {
        // Read-only view of the builder's current list; changes go through addEventList.
        return java.util.Collections.unmodifiableList(
            instance.getEventListList());
      }
      /**
       * <code>repeated .XEvent eventList = 3;</code>
       */
      public int getEventListCount() {
        return instance.getEventListCount();
      }
      /**
       * <code>repeated .XEvent eventList = 3;</code>
       */
      public com.kj.xanalytics.proto.XAnalytics.XEvent getEventList(int index) {
        return instance.getEventList(index);
      }
      /**
       * <code>repeated .XEvent eventList = 3;</code>
       */
      public Builder addEventList(
          com.kj.xanalytics.proto.XAnalytics.XEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addEventList(builderForValue);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.kj.xanalytics.proto.XAnalytics.XSession();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Uninitialized as soon as one event is; an empty list counts as initialized.
          for (int i = 0; i < getEventListCount(); i++) {
            if (!getEventList(i).isInitialized()) {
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
          // Freezes the list; its events are already built messages.
          eventList_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.kj.xanalytics.proto.XAnalytics.XSession other = (com.kj.xanalytics.proto.XAnalytics.XSession) arg1;
          username_ = visitor.visitString(
              hasUsername(), username_,
              other.hasUsername(), other.username_);
          uuid_ = visitor.visitString(
              hasUuid(), uuid_,
              other.hasUuid(), other.uuid_);
          // A merge appends other's events after this message's own; duplicates are kept.
          eventList_= visitor.visitList(eventList_, other.eventList_);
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
              // Tag 10 is field 1 and 18 field 2, both length-delimited strings; 26 is field 3,
              // one event per tag, so repeated tags append in the order read.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // Decoded as UTF-8; if field 1 occurs twice, the later value wins.
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  username_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000002;
                  uuid_ = s;
                  break;
                }
                case 26: {
                  // The empty list the message starts with is not modifiable, so it is copied
                  // before the first event is added.
                  if (!eventList_.isModifiable()) {
                    eventList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(eventList_);
                  }
                  eventList_.add(
                      input.readMessage(com.kj.xanalytics.proto.XAnalytics.XEvent.parser(), extensionRegistry));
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
        // Reached by fall-through from MERGE_FROM_STREAM as well as by a direct request.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (com.kj.xanalytics.proto.XAnalytics.XSession.class) {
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


    private static final com.kj.xanalytics.proto.XAnalytics.XSession DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new XSession();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kj.xanalytics.proto.XAnalytics.XSession getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<XSession> PARSER;

    public static com.google.protobuf.Parser<XSession> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface XEventMessageContentOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>repeated .XSession sessionList = 1;</code>
     */
    java.util.List<com.kj.xanalytics.proto.XAnalytics.XSession>
        getSessionListList();
    /**
     * <code>repeated .XSession sessionList = 1;</code>
     */
    com.kj.xanalytics.proto.XAnalytics.XSession getSessionList(int index);
    /**
     * <code>repeated .XSession sessionList = 1;</code>
     */
    int getSessionListCount();
  }
  /**
   * One upload: the sessions of all users and devices that have events to send.
   */
  public  static final class XEventMessageContent extends
      com.google.protobuf.GeneratedMessageLite<
          XEventMessageContent, XEventMessageContent.Builder> implements
      XEventMessageContentOrBuilder {
    /**
     * Starts with the shared empty list; the first added session replaces it with a mutable copy.
     */
    private XEventMessageContent() {
      sessionList_ = emptyProtobufList();
    }
    private byte memoizedIsInitialized = -1;
    public static final int SESSIONLIST_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<com.kj.xanalytics.proto.XAnalytics.XSession> sessionList_;
    /**
     * <code>repeated .XSession sessionList = 1;</code>
     */
    public java.util.List<com.kj.xanalytics.proto.XAnalytics.XSession> getSessionListList() {
      return sessionList_;
    }
    /**
     * <code>repeated .XSession sessionList = 1;</code>
     */
    public int getSessionListCount() {
      return sessionList_.size();
    }
    /**
     * <code>repeated .XSession sessionList = 1;</code>
     */
    public com.kj.xanalytics.proto.XAnalytics.XSession getSessionList(int index) {
      return sessionList_.get(index);
    }
    /**
     * Same copy-before-add rule as for the event list.
     */
    private void ensureSessionListIsMutable() {
      if (!sessionList_.isModifiable()) {
        sessionList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(sessionList_);
      }
    }

    /**
     * <code>repeated .XSession sessionList = 1;</code>
     */
    private void addSessionList(
        com.kj.xanalytics.proto.XAnalytics.XSession.Builder builderForValue) {
      ensureSessionListIsMutable();
      // As with events, the session is built now and build() fails on an uninitialized session.
      sessionList_.add(builderForValue.build());
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // One field-1 entry per session, in list order; with no sessions only unknown fields are
      // written.
      for (int i = 0; i < sessionList_.size(); i++) {
        output.writeMessage(1, sessionList_.get(i));
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < sessionList_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, sessionList_.get(i));
      }
      size += unknownFields.getSerializedSize();
      // Cached like the others; valid because a built upload is not changed.
      memoizedSerializedSize = size;
      return size;
    }

    public static com.kj.xanalytics.proto.XAnalytics.XEventMessageContent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XAnalytics.XEventMessageContent parseFrom(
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
     * Protobuf type {@code XEventMessageContent}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.kj.xanalytics.proto.XAnalytics.XEventMessageContent, Builder> implements
        com.kj.xanalytics.proto.XAnalytics.XEventMessageContentOrBuilder {
      // Construct using com.kj.xanalytics.proto.XAnalytics.XEventMessageContent.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated .XSession sessionList = 1;</code>
       */
      public java.util.List<com.kj.xanalytics.proto.XAnalytics.XSession> getSessionListList() {
        // Read-only view; sessions are added through addSessionList.
        return java.util.Collections.unmodifiableList(
            instance.getSessionListList());
      }
      /**
       * <code>repeated .XSession sessionList = 1;</code>
       */
      public int getSessionListCount() {
        return instance.getSessionListCount();
      }
      /**
       * <code>repeated .XSession sessionList = 1;</code>
       */
      public com.kj.xanalytics.proto.XAnalytics.XSession getSessionList(int index) {
        return instance.getSessionList(index);
      }
      /**
       * <code>repeated .XSession sessionList = 1;</code>
       */
      public Builder addSessionList(
          com.kj.xanalytics.proto.XAnalytics.XSession.Builder builderForValue) {
        copyOnWrite();
        // copyOnWrite first, so built XEventMessageContent messages keep their session lists.
        instance.addSessionList(builderForValue);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.kj.xanalytics.proto.XAnalytics.XEventMessageContent();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Uninitialized as soon as one session is; with no sessions the upload counts as
          // initialized.
          for (int i = 0; i < getSessionListCount(); i++) {
            if (!getSessionList(i).isInitialized()) {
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
          sessionList_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.kj.xanalytics.proto.XAnalytics.XEventMessageContent other = (com.kj.xanalytics.proto.XAnalytics.XEventMessageContent) arg1;
          // No presence bits here: the only field is repeated. A merge appends other's sessions
          // after this message's own.
          sessionList_= visitor.visitList(sessionList_, other.sessionList_);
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
              // Tag 10 is field 1, length-delimited: each one adds one session, in the order read.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // Copied before the first add, since the starting list is not modifiable.
                  if (!sessionList_.isModifiable()) {
                    sessionList_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(sessionList_);
                  }
                  sessionList_.add(
                      input.readMessage(com.kj.xanalytics.proto.XAnalytics.XSession.parser(), extensionRegistry));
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
        // Also the end point of MERGE_FROM_STREAM, which falls through to here.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (com.kj.xanalytics.proto.XAnalytics.XEventMessageContent.class) {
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


    private static final com.kj.xanalytics.proto.XAnalytics.XEventMessageContent DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new XEventMessageContent();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kj.xanalytics.proto.XAnalytics.XEventMessageContent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<XEventMessageContent> PARSER;

    public static com.google.protobuf.Parser<XEventMessageContent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Extension field 100 of MessageContent. Its tag is (100 << 3) | 2 = 802, sent as the varint
   * bytes 0xA2 0x06. Unset, it reads as the empty XEventMessageContent; the null argument is the
   * enum map, which a message type has no use for.
   */
  public static final int EVENTCONTENT_FIELD_NUMBER = 100;
  /**
   * <code>extend .Message.MessageContent { optional .XEventMessageContent eventContent = 100; }</code>
   */
  public static final
    com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      com.kj.xnode.proto.XMessage.Message.MessageContent,
      com.kj.xanalytics.proto.XAnalytics.XEventMessageContent> eventContent = com.google.protobuf.GeneratedMessageLite
          .newSingularGeneratedExtension(
        com.kj.xnode.proto.XMessage.Message.MessageContent.getDefaultInstance(),
        com.kj.xanalytics.proto.XAnalytics.XEventMessageContent.getDefaultInstance(),
        com.kj.xanalytics.proto.XAnalytics.XEventMessageContent.getDefaultInstance(),
        null,
        EVENTCONTENT_FIELD_NUMBER,
        com.google.protobuf.WireFormat.FieldType.MESSAGE,
        com.kj.xanalytics.proto.XAnalytics.XEventMessageContent.class);
}
