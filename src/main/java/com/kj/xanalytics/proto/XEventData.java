package com.kj.xanalytics.proto;

/**
 * Data fields that will be attached to XAnalytics.XEvent
 */
public final class XEventData {
  /**
   * Holder for the message classes and extensions below. The private constructor keeps it from
   * being instantiated.
   */
  private XEventData() {}
  /**
   * Adds all seven extensions declared at the end of this class; the order of the adds does not
   * matter. A registry filled this way has to be supplied when parsing
   * XAnalytics.XEvent.XEventDataExtension data. Without it, fields 301 to 307 are kept as unknown
   * bytes instead of typed messages.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
    registry.add(com.kj.xanalytics.proto.XEventData.customData);
    registry.add(com.kj.xanalytics.proto.XEventData.pageData);
    registry.add(com.kj.xanalytics.proto.XEventData.networkData);
    registry.add(com.kj.xanalytics.proto.XEventData.deviceData);
    registry.add(com.kj.xanalytics.proto.XEventData.hardwareData);
    registry.add(com.kj.xanalytics.proto.XEventData.shareData);
    registry.add(com.kj.xanalytics.proto.XEventData.connectivityData);
  }
  /**
   * Data related to network connection
   */
  public  static final class ConnectivityData extends
      com.google.protobuf.GeneratedMessageLite<
          ConnectivityData, ConnectivityData.Builder> implements
      ConnectivityDataOrBuilder {
    /**
     * ConnectivityData holds one required string, type. The constructor sets type_ to "" so
     * getType never returns null, even when the field is absent.
     */
    private ConnectivityData() {
      type_ = "";
    }
    /**
     * Bit 0x1 records whether type was set. Presence lives only in this bit, not in type_.
     */
    private int bitField0_;
    /**
     * -1 means not yet checked, 0 means known to be missing a required field, and 1 means known
     * complete. See IS_INITIALIZED.
     */
    private byte memoizedIsInitialized = -1;
    public static final int TYPE_FIELD_NUMBER = 1;
    private java.lang.String type_;
    /**
     * <code>required string type = 1;</code>
     */
    public boolean hasType() {
      // Presence comes from the bit, not from the text. setType("") makes this true, and the empty
      // string is then written out.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string type = 1;</code>
     */
    public java.lang.String getType() {
      // Returns "" when the field is absent. Use hasType to tell an absent field from an empty
      // one.
      return type_;
    }
    /**
     * <code>required string type = 1;</code>
     */
    public com.google.protobuf.ByteString
        getTypeBytes() {
      // Encodes type_ into a new ByteString on every call.
      return com.google.protobuf.ByteString.copyFromUtf8(type_);
    }
    /**
     * <code>required string type = 1;</code>
     */
    private void setType(
        java.lang.String value) {
      // Null is refused before anything changes, so a failed call leaves both the bit and the
      // value as they were.
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000001;
      type_ = value;
    }
    /**
     * <code>required string type = 1;</code>
     */
    private void clearType() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Restores the default instance's value, the "" set by the constructor, so a cleared message
      // and a new one read the same.
      type_ = getDefaultInstance().getType();
    }
    /**
     * <code>required string type = 1;</code>
     */
    private void setTypeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000001;
      // The bytes are decoded as UTF-8 here; no other check is made on them.
      type_ = value.toStringUtf8();
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Only a field whose bit is set is written. Required fields are not enforced here, so a
      // message missing type serializes to just its unknown fields.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getType());
      }
      // Unknown fields kept from parsing go out after the known ones, so bytes this class does not
      // understand survive a round trip.
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // -1 means the size has not been computed yet. Nothing in this class resets the cached size,
      // so it stays correct only while the message is not changed after the first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // The size is 1 tag byte, plus a length varint, plus the UTF-8 bytes: "abc" gives 1 + 1 +
        // 3 = 5, and a 200-byte string gives 1 + 2 + 200 = 203. Each term here must match a branch
        // of writeTo.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getType());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * All parseFrom overloads start from DEFAULT_INSTANCE. They throw
     * InvalidProtocolBufferException for malformed input and also for a message that lacks the
     * required type.
     */
    public static com.kj.xanalytics.proto.XEventData.ConnectivityData parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is used only to resolve extensions met while parsing.
     */
    public static com.kj.xanalytics.proto.XEventData.ConnectivityData parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.ConnectivityData parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.ConnectivityData parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.ConnectivityData parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.ConnectivityData parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes. Returns null when the
     * stream is already at its end.
     */
    public static com.kj.xanalytics.proto.XEventData.ConnectivityData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.ConnectivityData parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.ConnectivityData parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.ConnectivityData parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the shared immutable default. copyOnWrite in each setter keeps that default
      // untouched.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.kj.xanalytics.proto.XEventData.ConnectivityData prototype) {
      // Merges prototype into a fresh builder, so every field present in prototype is carried
      // over.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Data related to network connection
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.kj.xanalytics.proto.XEventData.ConnectivityData, Builder>
        implements
        com.kj.xanalytics.proto.XEventData.ConnectivityDataOrBuilder {
      // Construct using com.kj.xanalytics.proto.XEventData.ConnectivityData.newBuilder()
      private Builder() {
        // The builder wraps DEFAULT_INSTANCE until its first change, when copyOnWrite gives it an
        // instance of its own.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required string type = 1;</code>
       */
      @java.lang.Override
      public boolean hasType() {
        return instance.hasType();
      }
      /**
       * <code>required string type = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getType() {
        return instance.getType();
      }
      /**
       * <code>required string type = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTypeBytes() {
        return instance.getTypeBytes();
      }
      /**
       * <code>required string type = 1;</code>
       */
      public Builder setType(
          java.lang.String value) {
        // copyOnWrite must come before the change. That way a message already returned by build(),
        // or the shared default, is never altered by later builder calls.
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * <code>required string type = 1;</code>
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }
      /**
       * <code>required string type = 1;</code>
       */
      public Builder setTypeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTypeBytes(value);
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
          // A fresh instance with the constructor's defaults and no presence bits set, for the
          // builder or parser to fill.
          return new com.kj.xanalytics.proto.XEventData.ConnectivityData();
        }
        case IS_INITIALIZED: {
          // memoizedIsInitialized stays -1 until a caller allows the result to be cached.
          byte isInitialized = memoizedIsInitialized;
          // A non-null return (DEFAULT_INSTANCE) stands for "initialized" and null for "not". The
          // object returned carries no other meaning.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 is a Boolean saying whether the answer may be cached. When it is false, the check
          // runs again next time.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // type is the only required field.
          if (!hasType()) {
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
        // Nothing to freeze here: String fields do not change in place.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // Applies the visitor to each field in turn, passing this message's value and presence
          // alongside other's.
          Visitor visitor = (Visitor) arg0;
          com.kj.xanalytics.proto.XEventData.ConnectivityData other = (com.kj.xanalytics.proto.XEventData.ConnectivityData) arg1;
          // With the merge visitor, a field present in other overwrites this one's, and a field
          // absent in other leaves this one's as it is.
          type_ = visitor.visitString(
              hasType(), type_,
              other.hasType(), other.type_);
          // Only a merge ORs in other's presence bits. Any other visitor leaves bitField0_ as it
          // is.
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
                // readTag returns 0 at the end of the input or of the current length limit, which
                // ends this message.
                case 0:
                  done = true;
                  break;
                // Java matches case labels regardless of their order, so this default still takes
                // only the tags that no case below names.
                default: {
                  // parseUnknownField stores the field in unknownFields and returns true. False
                  // means an end-group tag, which also ends this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is (1 << 3) | 2: field 1, length-delimited.
                case 10: {
                  // The string is read before the bit is set, so a failed read leaves both
                  // unchanged. A repeated tag 10 overwrites the earlier value, so the last one
                  // wins.
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  type_ = s;
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // dynamicMethod throws no checked exceptions, so the parse error travels inside a
              // RuntimeException. The partly filled message is attached through
              // setUnfinishedMessage.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Any other I/O failure becomes an InvalidProtocolBufferException with the same
              // message text, and is then wrapped the same way.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own. When its loop ends, control falls into this
        // case and the call returns DEFAULT_INSTANCE; the "fallthrough" suppression on
        // dynamicMethod allows this. Putting another case between the two would change what a
        // stream merge returns.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the class object. Because PARSER is volatile, a thread that
          // sees it non-null also sees a fully built parser, and only one parser is ever created.
          if (PARSER == null) {              synchronized (com.kj.xanalytics.proto.XEventData.ConnectivityData.class) {                if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any operation not handled above is refused.
      throw new UnsupportedOperationException();
    }


    private static final com.kj.xanalytics.proto.XEventData.ConnectivityData DEFAULT_INSTANCE;
    static {
      // The default instance is built once, when the class loads, and frozen at once. Builders,
      // clearType and the parsers all start from it.
      DEFAULT_INSTANCE = new ConnectivityData();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kj.xanalytics.proto.XEventData.ConnectivityData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Filled lazily by GET_PARSER and shared by all callers.
     */
    private static volatile com.google.protobuf.Parser<ConnectivityData> PARSER;

    public static com.google.protobuf.Parser<ConnectivityData> parser() {
      // Delegates to the default instance, which reaches GET_PARSER and returns the shared PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read view shared by ConnectivityData and its Builder, so code can accept either one.
   */
  public interface ConnectivityDataOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required string type = 1;</code>
     */
    boolean hasType();
    /**
     * <code>required string type = 1;</code>
     */
    java.lang.String getType();
    /**
     * <code>required string type = 1;</code>
     */
    com.google.protobuf.ByteString
        getTypeBytes();
  }
  /**
   * Data related to a share action
   */
  public  static final class ShareData extends
      com.google.protobuf.GeneratedMessageLite<
          ShareData, ShareData.Builder> implements
      ShareDataOrBuilder {
    /**
     * ShareData holds three required strings: content, platform and status, with presence bits
     * 0x1, 0x2 and 0x4. All three start as "" and must all be set before the message counts as
     * initialized.
     */
    private ShareData() {
      content_ = "";
      platform_ = "";
      status_ = "";
    }
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int CONTENT_FIELD_NUMBER = 1;
    private java.lang.String content_;
    /**
     * <code>required string content = 1;</code>
     *
     * <pre>
     * information related to the content shared
     * </pre>
     */
    public boolean hasContent() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string content = 1;</code>
     *
     * <pre>
     * information related to the content shared
     * </pre>
     */
    public java.lang.String getContent() {
      return content_;
    }
    /**
     * <code>required string content = 1;</code>
     *
     * <pre>
     * information related to the content shared
     * </pre>
     */
    public com.google.protobuf.ByteString
        getContentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(content_);
    }
    /**
     * <code>required string content = 1;</code>
     *
     * <pre>
     * information related to the content shared
     * </pre>
     */
    private void setContent(
        java.lang.String value) {
      // Null is refused before the bit changes. "" is accepted and marks the field present.
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000001;
      content_ = value;
    }
    /**
     * <code>required string content = 1;</code>
     *
     * <pre>
     * information related to the content shared
     * </pre>
     */
    private void clearContent() {
      bitField0_ = (bitField0_ & ~0x00000001);
      content_ = getDefaultInstance().getContent();
    }
    /**
     * <code>required string content = 1;</code>
     *
     * <pre>
     * information related to the content shared
     * </pre>
     */
    private void setContentBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000001;
      content_ = value.toStringUtf8();
    }

    public static final int PLATFORM_FIELD_NUMBER = 2;
    private java.lang.String platform_;
    /**
     * <code>required string platform = 2;</code>
     *
     * <pre>
     * the share platform
     * </pre>
     */
    public boolean hasPlatform() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required string platform = 2;</code>
     *
     * <pre>
     * the share platform
     * </pre>
     */
    public java.lang.String getPlatform() {
      return platform_;
    }
    /**
     * <code>required string platform = 2;</code>
     *
     * <pre>
     * the share platform
     * </pre>
     */
    public com.google.protobuf.ByteString
        getPlatformBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(platform_);
    }
    /**
     * <code>required string platform = 2;</code>
     *
     * <pre>
     * the share platform
     * </pre>
     */
    private void setPlatform(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000002;
      platform_ = value;
    }
    /**
     * <code>required string platform = 2;</code>
     *
     * <pre>
     * the share platform
     * </pre>
     */
    private void clearPlatform() {
      bitField0_ = (bitField0_ & ~0x00000002);
      platform_ = getDefaultInstance().getPlatform();
    }
    /**
     * <code>required string platform = 2;</code>
     *
     * <pre>
     * the share platform
     * </pre>
     */
    private void setPlatformBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000002;
      platform_ = value.toStringUtf8();
    }

    public static final int STATUS_FIELD_NUMBER = 3;
    private java.lang.String status_;
    /**
     * <code>required string status = 3;</code>
     */
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>required string status = 3;</code>
     *
     * <pre>
     * the status of the content share operation
     * </pre>
     */
    public java.lang.String getStatus() {
      return status_;
    }
    /**
     * <code>required string status = 3;</code>
     *
     * <pre>
     * the status of the content share operation
     * </pre>
     */
    public com.google.protobuf.ByteString
        getStatusBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(status_);
    }
    /**
     * <code>required string status = 3;</code>
     */
    private void setStatus(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000004;
      status_ = value;
    }
    /**
     * <code>required string status = 3;</code>
     */
    private void clearStatus() {
      bitField0_ = (bitField0_ & ~0x00000004);
      status_ = getDefaultInstance().getStatus();
    }
    /**
     * <code>required string status = 3;</code>
     */
    private void setStatusBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000004;
      status_ = value.toStringUtf8();
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields go out in field-number order, each only when its bit is set. getSerializedSize must
      // count exactly the same fields.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getContent());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getPlatform());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getStatus());
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getContent());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getPlatform());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getStatus());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.kj.xanalytics.proto.XEventData.ShareData parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.ShareData parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.ShareData parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.ShareData parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.ShareData parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.ShareData parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.ShareData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.ShareData parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.ShareData parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.ShareData parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.kj.xanalytics.proto.XEventData.ShareData prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Data related to a share action
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.kj.xanalytics.proto.XEventData.ShareData, Builder>
        implements
        com.kj.xanalytics.proto.XEventData.ShareDataOrBuilder {
      // Construct using com.kj.xanalytics.proto.XEventData.ShareData.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required string content = 1;</code>
       *
       * <pre>
       * information related to the content shared
       * </pre>
       */
      @java.lang.Override
      public boolean hasContent() {
        return instance.hasContent();
      }
      /**
       * <code>required string content = 1;</code>
       *
       * <pre>
       * information related to the content shared
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getContent() {
        return instance.getContent();
      }
      /**
       * <code>required string content = 1;</code>
       *
       * <pre>
       * information related to the content shared
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getContentBytes() {
        return instance.getContentBytes();
      }
      /**
       * <code>required string content = 1;</code>
       *
       * <pre>
       * information related to the content shared
       * </pre>
       */
      public Builder setContent(
          java.lang.String value) {
        // copyOnWrite comes first, as in every builder setter, so built messages stay unchanged.
        copyOnWrite();
        instance.setContent(value);
        return this;
      }
      /**
       * <code>required string content = 1;</code>
       *
       * <pre>
       * information related to the content shared
       * </pre>
       */
      public Builder clearContent() {
        copyOnWrite();
        instance.clearContent();
        return this;
      }
      /**
       * <code>required string content = 1;</code>
       *
       * <pre>
       * information related to the content shared
       * </pre>
       */
      public Builder setContentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setContentBytes(value);
        return this;
      }


      /**
       * <code>required string platform = 2;</code>
       *
       * <pre>
       * the share platform
       * </pre>
       */
      @java.lang.Override
      public boolean hasPlatform() {
        return instance.hasPlatform();
      }
      /**
       * <code>required string platform = 2;</code>
       *
       * <pre>
       * the share platform
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getPlatform() {
        return instance.getPlatform();
      }
      /**
       * <code>required string platform = 2;</code>
       *
       * <pre>
       * the share platform
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getPlatformBytes() {
        return instance.getPlatformBytes();
      }
      /**
       * <code>required string platform = 2;</code>
       *
       * <pre>
       * the share platform
       * </pre>
       */
      public Builder setPlatform(
          java.lang.String value) {
        copyOnWrite();
        instance.setPlatform(value);
        return this;
      }
      /**
       * <code>required string platform = 2;</code>
       *
       * <pre>
       * the share platform
       * </pre>
       */
      public Builder clearPlatform() {
        copyOnWrite();
        instance.clearPlatform();
        return this;
      }
      /**
       * <code>required string platform = 2;</code>
       *
       * <pre>
       * the share platform
       * </pre>
       */
      public Builder setPlatformBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPlatformBytes(value);
        return this;
      }


      /**
       * <code>required string status = 3;</code>
       */
      @java.lang.Override
      public boolean hasStatus() {
        return instance.hasStatus();
      }
      /**
       * <code>required string status = 3;</code>
       *
       * <pre>
       * the status of the content share operation
       * </pre>
       */
      @java.lang.Override
      public java.lang.String getStatus() {
        return instance.getStatus();
      }
      /**
       * <code>required string status = 3;</code>
       *
       * <pre>
       * the status of the content share operation
       * </pre>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getStatusBytes() {
        return instance.getStatusBytes();
      }
      /**
       * <code>required string status = 3;</code>
       */
      public Builder setStatus(
          java.lang.String value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }
      /**
       * <code>required string status = 3;</code>
       */
      public Builder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
        return this;
      }
      /**
       * <code>required string status = 3;</code>
       */
      public Builder setStatusBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setStatusBytes(value);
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
          return new com.kj.xanalytics.proto.XEventData.ShareData();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // All three fields are required, and the first missing one decides the result.
          if (!hasContent()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasPlatform()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasStatus()) {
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
          Visitor visitor = (Visitor) arg0;
          com.kj.xanalytics.proto.XEventData.ShareData other = (com.kj.xanalytics.proto.XEventData.ShareData) arg1;
          // Each field merges on its own: a field present in other replaces this one's, and the
          // rest are left as they are.
          content_ = visitor.visitString(
              hasContent(), content_,
              other.hasContent(), other.content_);
          platform_ = visitor.visitString(
              hasPlatform(), platform_,
              other.hasPlatform(), other.platform_);
          status_ = visitor.visitString(
              hasStatus(), status_,
              other.hasStatus(), other.status_);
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
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type. A
                // repeated tag overwrites the earlier value.
                case 10: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  content_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000002;
                  platform_ = s;
                  break;
                }
                case 26: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000004;
                  status_ = s;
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
        // A finished MERGE_FROM_STREAM falls into this case and returns DEFAULT_INSTANCE, so this
        // case must stay directly after it.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {              synchronized (com.kj.xanalytics.proto.XEventData.ShareData.class) {                if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.kj.xanalytics.proto.XEventData.ShareData DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ShareData();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kj.xanalytics.proto.XEventData.ShareData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ShareData> PARSER;

    public static com.google.protobuf.Parser<ShareData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface ShareDataOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required string content = 1;</code>
     *
     * <pre>
     * information related to the content shared
     * </pre>
     */
    boolean hasContent();
    /**
     * <code>required string content = 1;</code>
     *
     * <pre>
     * information related to the content shared
     * </pre>
     */
    java.lang.String getContent();
    /**
     * <code>required string content = 1;</code>
     *
     * <pre>
     * information related to the content shared
     * </pre>
     */
    com.google.protobuf.ByteString
        getContentBytes();

    /**
     * <code>required string platform = 2;</code>
     *
     * <pre>
     * the share platform
     * </pre>
     */
    boolean hasPlatform();
    /**
     * <code>required string platform = 2;</code>
     *
     * <pre>
     * the share platform
     * </pre>
     */
    java.lang.String getPlatform();
    /**
     * <code>required string platform = 2;</code>
     *
     * <pre>
     * the share platform
     * </pre>
     */
    com.google.protobuf.ByteString
        getPlatformBytes();

    /**
     * <code>required string status = 3;</code>
     */
    boolean hasStatus();
    /**
     * <code>required string status = 3;</code>
     *
     * <pre>
     * the status of the content share operation
     * </pre>
     */
    java.lang.String getStatus();
    /**
     * <code>required string status = 3;</code>
     *
     * <pre>
     * the status of the content share operation
     * </pre>
     */
    com.google.protobuf.ByteString
        getStatusBytes();
  }
  /**
   * Data related to hardware characteristics of the device
   */
  public  static final class HardwareData extends
      com.google.protobuf.GeneratedMessageLite<
          HardwareData, HardwareData.Builder> implements
      HardwareDataOrBuilder {
    /**
     * HardwareData holds sixteen required strings. Field n uses presence bit 1 << (n - 1), from
     * 0x1 for brand up to 0x8000 for user, so all of them fit in bitField0_.
     */
    private HardwareData() {
      brand_ = "";
      board_ = "";
      cpuAbi_ = "";
      cpuAbi2_ = "";
      device_ = "";
      display_ = "";
      fingerprint_ = "";
      hardware_ = "";
      host_ = "";
      deviceId_ = "";
      manufacture_ = "";
      model_ = "";
      product_ = "";
      radio_ = "";
      serial_ = "";
      user_ = "";
    }
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int BRAND_FIELD_NUMBER = 1;
    private java.lang.String brand_;
    /**
     * <code>required string brand = 1;</code>
     */
    public boolean hasBrand() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string brand = 1;</code>
     */
    public java.lang.String getBrand() {
      return brand_;
    }
    /**
     * <code>required string brand = 1;</code>
     */
    public com.google.protobuf.ByteString
        getBrandBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(brand_);
    }
    /**
     * <code>required string brand = 1;</code>
     */
    private void setBrand(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000001;
      brand_ = value;
    }
    /**
     * <code>required string brand = 1;</code>
     */
    private void clearBrand() {
      bitField0_ = (bitField0_ & ~0x00000001);
      brand_ = getDefaultInstance().getBrand();
    }
    /**
     * <code>required string brand = 1;</code>
     */
    private void setBrandBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000001;
      brand_ = value.toStringUtf8();
    }

    public static final int BOARD_FIELD_NUMBER = 2;
    private java.lang.String board_;
    /**
     * <code>required string board = 2;</code>
     */
    public boolean hasBoard() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required string board = 2;</code>
     */
    public java.lang.String getBoard() {
      return board_;
    }
    /**
     * <code>required string board = 2;</code>
     */
    public com.google.protobuf.ByteString
        getBoardBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(board_);
    }
    /**
     * <code>required string board = 2;</code>
     */
    private void setBoard(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000002;
      board_ = value;
    }
    /**
     * <code>required string board = 2;</code>
     */
    private void clearBoard() {
      bitField0_ = (bitField0_ & ~0x00000002);
      board_ = getDefaultInstance().getBoard();
    }
    /**
     * <code>required string board = 2;</code>
     */
    private void setBoardBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000002;
      board_ = value.toStringUtf8();
    }

    public static final int CPUABI_FIELD_NUMBER = 3;
    private java.lang.String cpuAbi_;
    /**
     * <code>required string cpuAbi = 3;</code>
     */
    public boolean hasCpuAbi() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>required string cpuAbi = 3;</code>
     */
    public java.lang.String getCpuAbi() {
      return cpuAbi_;
    }
    /**
     * <code>required string cpuAbi = 3;</code>
     */
    public com.google.protobuf.ByteString
        getCpuAbiBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(cpuAbi_);
    }
    /**
     * <code>required string cpuAbi = 3;</code>
     */
    private void setCpuAbi(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000004;
      cpuAbi_ = value;
    }
    /**
     * <code>required string cpuAbi = 3;</code>
     */
    private void clearCpuAbi() {
      bitField0_ = (bitField0_ & ~0x00000004);
      cpuAbi_ = getDefaultInstance().getCpuAbi();
    }
    /**
     * <code>required string cpuAbi = 3;</code>
     */
    private void setCpuAbiBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000004;
      cpuAbi_ = value.toStringUtf8();
    }

    public static final int CPUABI2_FIELD_NUMBER = 4;
    private java.lang.String cpuAbi2_;
    /**
     * <code>required string cpuAbi2 = 4;</code>
     */
    public boolean hasCpuAbi2() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>required string cpuAbi2 = 4;</code>
     */
    public java.lang.String getCpuAbi2() {
      return cpuAbi2_;
    }
    /**
     * <code>required string cpuAbi2 = 4;</code>
     */
    public com.google.protobuf.ByteString
        getCpuAbi2Bytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(cpuAbi2_);
    }
    /**
     * <code>required string cpuAbi2 = 4;</code>
     */
    private void setCpuAbi2(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000008;
      cpuAbi2_ = value;
    }
    /**
     * <code>required string cpuAbi2 = 4;</code>
     */
    private void clearCpuAbi2() {
      bitField0_ = (bitField0_ & ~0x00000008);
      cpuAbi2_ = getDefaultInstance().getCpuAbi2();
    }
    /**
     * <code>required string cpuAbi2 = 4;</code>
     */
    private void setCpuAbi2Bytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000008;
      cpuAbi2_ = value.toStringUtf8();
    }

    public static final int DEVICE_FIELD_NUMBER = 5;
    private java.lang.String device_;
    /**
     * <code>required string device = 5;</code>
     */
    public boolean hasDevice() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>required string device = 5;</code>
     */
    public java.lang.String getDevice() {
      return device_;
    }
    /**
     * <code>required string device = 5;</code>
     */
    public com.google.protobuf.ByteString
        getDeviceBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(device_);
    }
    /**
     * <code>required string device = 5;</code>
     */
    private void setDevice(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000010;
      device_ = value;
    }
    /**
     * <code>required string device = 5;</code>
     */
    private void clearDevice() {
      bitField0_ = (bitField0_ & ~0x00000010);
      device_ = getDefaultInstance().getDevice();
    }
    /**
     * <code>required string device = 5;</code>
     */
    private void setDeviceBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000010;
      device_ = value.toStringUtf8();
    }

    public static final int DISPLAY_FIELD_NUMBER = 6;
    private java.lang.String display_;
    /**
     * <code>required string display = 6;</code>
     */
    public boolean hasDisplay() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>required string display = 6;</code>
     */
    public java.lang.String getDisplay() {
      return display_;
    }
    /**
     * <code>required string display = 6;</code>
     */
    public com.google.protobuf.ByteString
        getDisplayBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(display_);
    }
    /**
     * <code>required string display = 6;</code>
     */
    private void setDisplay(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000020;
      display_ = value;
    }
    /**
     * <code>required string display = 6;</code>
     */
    private void clearDisplay() {
      bitField0_ = (bitField0_ & ~0x00000020);
      display_ = getDefaultInstance().getDisplay();
    }
    /**
     * <code>required string display = 6;</code>
     */
    private void setDisplayBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000020;
      display_ = value.toStringUtf8();
    }

    public static final int FINGERPRINT_FIELD_NUMBER = 7;
    private java.lang.String fingerprint_;
    /**
     * <code>required string fingerprint = 7;</code>
     */
    public boolean hasFingerprint() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>required string fingerprint = 7;</code>
     */
    public java.lang.String getFingerprint() {
      return fingerprint_;
    }
    /**
     * <code>required string fingerprint = 7;</code>
     */
    public com.google.protobuf.ByteString
        getFingerprintBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(fingerprint_);
    }
    /**
     * <code>required string fingerprint = 7;</code>
     */
    private void setFingerprint(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000040;
      fingerprint_ = value;
    }
    /**
     * <code>required string fingerprint = 7;</code>
     */
    private void clearFingerprint() {
      bitField0_ = (bitField0_ & ~0x00000040);
      fingerprint_ = getDefaultInstance().getFingerprint();
    }
    /**
     * <code>required string fingerprint = 7;</code>
     */
    private void setFingerprintBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000040;
      fingerprint_ = value.toStringUtf8();
    }

    public static final int HARDWARE_FIELD_NUMBER = 8;
    private java.lang.String hardware_;
    /**
     * <code>required string hardware = 8;</code>
     */
    public boolean hasHardware() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>required string hardware = 8;</code>
     */
    public java.lang.String getHardware() {
      return hardware_;
    }
    /**
     * <code>required string hardware = 8;</code>
     */
    public com.google.protobuf.ByteString
        getHardwareBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(hardware_);
    }
    /**
     * <code>required string hardware = 8;</code>
     */
    private void setHardware(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000080;
      hardware_ = value;
    }
    /**
     * <code>required string hardware = 8;</code>
     */
    private void clearHardware() {
      bitField0_ = (bitField0_ & ~0x00000080);
      hardware_ = getDefaultInstance().getHardware();
    }
    /**
     * <code>required string hardware = 8;</code>
     */
    private void setHardwareBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000080;
      hardware_ = value.toStringUtf8();
    }

    public static final int HOST_FIELD_NUMBER = 9;
    private java.lang.String host_;
    /**
     * <code>required string host = 9;</code>
     */
    public boolean hasHost() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>required string host = 9;</code>
     */
    public java.lang.String getHost() {
      return host_;
    }
    /**
     * <code>required string host = 9;</code>
     */
    public com.google.protobuf.ByteString
        getHostBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(host_);
    }
    /**
     * <code>required string host = 9;</code>
     */
    private void setHost(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000100;
      host_ = value;
    }
    /**
     * <code>required string host = 9;</code>
     */
    private void clearHost() {
      bitField0_ = (bitField0_ & ~0x00000100);
      host_ = getDefaultInstance().getHost();
    }
    /**
     * <code>required string host = 9;</code>
     */
    private void setHostBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000100;
      host_ = value.toStringUtf8();
    }

    public static final int DEVICEID_FIELD_NUMBER = 10;
    private java.lang.String deviceId_;
    /**
     * <code>required string deviceId = 10;</code>
     */
    public boolean hasDeviceId() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>required string deviceId = 10;</code>
     */
    public java.lang.String getDeviceId() {
      return deviceId_;
    }
    /**
     * <code>required string deviceId = 10;</code>
     */
    public com.google.protobuf.ByteString
        getDeviceIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceId_);
    }
    /**
     * <code>required string deviceId = 10;</code>
     */
    private void setDeviceId(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000200;
      deviceId_ = value;
    }
    /**
     * <code>required string deviceId = 10;</code>
     */
    private void clearDeviceId() {
      bitField0_ = (bitField0_ & ~0x00000200);
      deviceId_ = getDefaultInstance().getDeviceId();
    }
    /**
     * <code>required string deviceId = 10;</code>
     */
    private void setDeviceIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000200;
      deviceId_ = value.toStringUtf8();
    }

    public static final int MANUFACTURE_FIELD_NUMBER = 11;
    private java.lang.String manufacture_;
    /**
     * <code>required string manufacture = 11;</code>
     */
    public boolean hasManufacture() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    /**
     * <code>required string manufacture = 11;</code>
     */
    public java.lang.String getManufacture() {
      return manufacture_;
    }
    /**
     * <code>required string manufacture = 11;</code>
     */
    public com.google.protobuf.ByteString
        getManufactureBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(manufacture_);
    }
    /**
     * <code>required string manufacture = 11;</code>
     */
    private void setManufacture(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000400;
      manufacture_ = value;
    }
    /**
     * <code>required string manufacture = 11;</code>
     */
    private void clearManufacture() {
      bitField0_ = (bitField0_ & ~0x00000400);
      manufacture_ = getDefaultInstance().getManufacture();
    }
    /**
     * <code>required string manufacture = 11;</code>
     */
    private void setManufactureBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000400;
      manufacture_ = value.toStringUtf8();
    }

    public static final int MODEL_FIELD_NUMBER = 12;
    private java.lang.String model_;
    /**
     * <code>required string model = 12;</code>
     */
    public boolean hasModel() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    /**
     * <code>required string model = 12;</code>
     */
    public java.lang.String getModel() {
      return model_;
    }
    /**
     * <code>required string model = 12;</code>
     */
    public com.google.protobuf.ByteString
        getModelBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(model_);
    }
    /**
     * <code>required string model = 12;</code>
     */
    private void setModel(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000800;
      model_ = value;
    }
    /**
     * <code>required string model = 12;</code>
     */
    private void clearModel() {
      bitField0_ = (bitField0_ & ~0x00000800);
      model_ = getDefaultInstance().getModel();
    }
    /**
     * <code>required string model = 12;</code>
     */
    private void setModelBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000800;
      model_ = value.toStringUtf8();
    }

    public static final int PRODUCT_FIELD_NUMBER = 13;
    private java.lang.String product_;
    /**
     * <code>required string product = 13;</code>
     */
    public boolean hasProduct() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    /**
     * <code>required string product = 13;</code>
     */
    public java.lang.String getProduct() {
      return product_;
    }
    /**
     * <code>required string product = 13;</code>
     */
    public com.google.protobuf.ByteString
        getProductBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(product_);
    }
    /**
     * <code>required string product = 13;</code>
     */
    private void setProduct(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00001000;
      product_ = value;
    }
    /**
     * <code>required string product = 13;</code>
     */
    private void clearProduct() {
      bitField0_ = (bitField0_ & ~0x00001000);
      product_ = getDefaultInstance().getProduct();
    }
    /**
     * <code>required string product = 13;</code>
     */
    private void setProductBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00001000;
      product_ = value.toStringUtf8();
    }

    public static final int RADIO_FIELD_NUMBER = 14;
    private java.lang.String radio_;
    /**
     * <code>required string radio = 14;</code>
     */
    public boolean hasRadio() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    /**
     * <code>required string radio = 14;</code>
     */
    public java.lang.String getRadio() {
      return radio_;
    }
    /**
     * <code>required string radio = 14;</code>
     */
    public com.google.protobuf.ByteString
        getRadioBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(radio_);
    }
    /**
     * <code>required string radio = 14;</code>
     */
    private void setRadio(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00002000;
      radio_ = value;
    }
    /**
     * <code>required string radio = 14;</code>
     */
    private void clearRadio() {
      bitField0_ = (bitField0_ & ~0x00002000);
      radio_ = getDefaultInstance().getRadio();
    }
    /**
     * <code>required string radio = 14;</code>
     */
    private void setRadioBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00002000;
      radio_ = value.toStringUtf8();
    }

    public static final int SERIAL_FIELD_NUMBER = 15;
    private java.lang.String serial_;
    /**
     * <code>required string serial = 15;</code>
     */
    public boolean hasSerial() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    /**
     * <code>required string serial = 15;</code>
     */
    public java.lang.String getSerial() {
      return serial_;
    }
    /**
     * <code>required string serial = 15;</code>
     */
    public com.google.protobuf.ByteString
        getSerialBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(serial_);
    }
    /**
     * <code>required string serial = 15;</code>
     */
    private void setSerial(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00004000;
      serial_ = value;
    }
    /**
     * <code>required string serial = 15;</code>
     */
    private void clearSerial() {
      bitField0_ = (bitField0_ & ~0x00004000);
      serial_ = getDefaultInstance().getSerial();
    }
    /**
     * <code>required string serial = 15;</code>
     */
    private void setSerialBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00004000;
      serial_ = value.toStringUtf8();
    }

    public static final int USER_FIELD_NUMBER = 16;
    private java.lang.String user_;
    /**
     * <code>required string user = 16;</code>
     */
    public boolean hasUser() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    /**
     * <code>required string user = 16;</code>
     */
    public java.lang.String getUser() {
      return user_;
    }
    /**
     * <code>required string user = 16;</code>
     */
    public com.google.protobuf.ByteString
        getUserBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(user_);
    }
    /**
     * <code>required string user = 16;</code>
     */
    private void setUser(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00008000;
      user_ = value;
    }
    /**
     * <code>required string user = 16;</code>
     */
    private void clearUser() {
      bitField0_ = (bitField0_ & ~0x00008000);
      user_ = getDefaultInstance().getUser();
    }
    /**
     * <code>required string user = 16;</code>
     */
    private void setUserBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00008000;
      user_ = value.toStringUtf8();
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields 1 to 16 are written in order. The masks here must match the ones the setters use
      // and the ones getSerializedSize checks.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getBrand());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getBoard());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getCpuAbi());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(4, getCpuAbi2());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeString(5, getDevice());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeString(6, getDisplay());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeString(7, getFingerprint());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeString(8, getHardware());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeString(9, getHost());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeString(10, getDeviceId());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeString(11, getManufacture());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeString(12, getModel());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeString(13, getProduct());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeString(14, getRadio());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeString(15, getSerial());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        // Field 16 has a two-byte tag, so a value of "abc" costs 2 + 1 + 3 = 6 bytes here, against
        // 5 for the same value in fields 1 to 15.
        output.writeString(16, getUser());
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getBrand());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getBoard());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getCpuAbi());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getCpuAbi2());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getDevice());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getDisplay());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(7, getFingerprint());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(8, getHardware());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(9, getHost());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(10, getDeviceId());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(11, getManufacture());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(12, getModel());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(13, getProduct());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(14, getRadio());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(15, getSerial());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        // Must agree with writeTo. computeStringSize(16, ...) counts the two-byte tag of field 16.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(16, getUser());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.kj.xanalytics.proto.XEventData.HardwareData parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.HardwareData parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.HardwareData parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.HardwareData parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.HardwareData parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.HardwareData parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.HardwareData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.HardwareData parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.HardwareData parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.HardwareData parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.kj.xanalytics.proto.XEventData.HardwareData prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Data related to hardware characteristics of the device
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.kj.xanalytics.proto.XEventData.HardwareData, Builder>
        implements
        com.kj.xanalytics.proto.XEventData.HardwareDataOrBuilder {
      // Construct using com.kj.xanalytics.proto.XEventData.HardwareData.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required string brand = 1;</code>
       */
      @java.lang.Override
      public boolean hasBrand() {
        return instance.hasBrand();
      }
      /**
       * <code>required string brand = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getBrand() {
        return instance.getBrand();
      }
      /**
       * <code>required string brand = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBrandBytes() {
        return instance.getBrandBytes();
      }
      /**
       * <code>required string brand = 1;</code>
       */
      public Builder setBrand(
          java.lang.String value) {
        copyOnWrite();
        instance.setBrand(value);
        return this;
      }
      /**
       * <code>required string brand = 1;</code>
       */
      public Builder clearBrand() {
        copyOnWrite();
        instance.clearBrand();
        return this;
      }
      /**
       * <code>required string brand = 1;</code>
       */
      public Builder setBrandBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBrandBytes(value);
        return this;
      }


      /**
       * <code>required string board = 2;</code>
       */
      @java.lang.Override
      public boolean hasBoard() {
        return instance.hasBoard();
      }
      /**
       * <code>required string board = 2;</code>
       */
      @java.lang.Override
      public java.lang.String getBoard() {
        return instance.getBoard();
      }
      /**
       * <code>required string board = 2;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBoardBytes() {
        return instance.getBoardBytes();
      }
      /**
       * <code>required string board = 2;</code>
       */
      public Builder setBoard(
          java.lang.String value) {
        copyOnWrite();
        instance.setBoard(value);
        return this;
      }
      /**
       * <code>required string board = 2;</code>
       */
      public Builder clearBoard() {
        copyOnWrite();
        instance.clearBoard();
        return this;
      }
      /**
       * <code>required string board = 2;</code>
       */
      public Builder setBoardBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBoardBytes(value);
        return this;
      }


      /**
       * <code>required string cpuAbi = 3;</code>
       */
      @java.lang.Override
      public boolean hasCpuAbi() {
        return instance.hasCpuAbi();
      }
      /**
       * <code>required string cpuAbi = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getCpuAbi() {
        return instance.getCpuAbi();
      }
      /**
       * <code>required string cpuAbi = 3;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCpuAbiBytes() {
        return instance.getCpuAbiBytes();
      }
      /**
       * <code>required string cpuAbi = 3;</code>
       */
      public Builder setCpuAbi(
          java.lang.String value) {
        copyOnWrite();
        instance.setCpuAbi(value);
        return this;
      }
      /**
       * <code>required string cpuAbi = 3;</code>
       */
      public Builder clearCpuAbi() {
        copyOnWrite();
        instance.clearCpuAbi();
        return this;
      }
      /**
       * <code>required string cpuAbi = 3;</code>
       */
      public Builder setCpuAbiBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCpuAbiBytes(value);
        return this;
      }


      /**
       * <code>required string cpuAbi2 = 4;</code>
       */
      @java.lang.Override
      public boolean hasCpuAbi2() {
        return instance.hasCpuAbi2();
      }
      /**
       * <code>required string cpuAbi2 = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getCpuAbi2() {
        return instance.getCpuAbi2();
      }
      /**
       * <code>required string cpuAbi2 = 4;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCpuAbi2Bytes() {
        return instance.getCpuAbi2Bytes();
      }
      /**
       * <code>required string cpuAbi2 = 4;</code>
       */
      public Builder setCpuAbi2(
          java.lang.String value) {
        copyOnWrite();
        instance.setCpuAbi2(value);
        return this;
      }
      /**
       * <code>required string cpuAbi2 = 4;</code>
       */
      public Builder clearCpuAbi2() {
        copyOnWrite();
        instance.clearCpuAbi2();
        return this;
      }
      /**
       * <code>required string cpuAbi2 = 4;</code>
       */
      public Builder setCpuAbi2Bytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCpuAbi2Bytes(value);
        return this;
      }


      /**
       * <code>required string device = 5;</code>
       */
      @java.lang.Override
      public boolean hasDevice() {
        return instance.hasDevice();
      }
      /**
       * <code>required string device = 5;</code>
       */
      @java.lang.Override
      public java.lang.String getDevice() {
        return instance.getDevice();
      }
      /**
       * <code>required string device = 5;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDeviceBytes() {
        return instance.getDeviceBytes();
      }
      /**
       * <code>required string device = 5;</code>
       */
      public Builder setDevice(
          java.lang.String value) {
        copyOnWrite();
        instance.setDevice(value);
        return this;
      }
      /**
       * <code>required string device = 5;</code>
       */
      public Builder clearDevice() {
        copyOnWrite();
        instance.clearDevice();
        return this;
      }
      /**
       * <code>required string device = 5;</code>
       */
      public Builder setDeviceBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceBytes(value);
        return this;
      }


      /**
       * <code>required string display = 6;</code>
       */
      @java.lang.Override
      public boolean hasDisplay() {
        return instance.hasDisplay();
      }
      /**
       * <code>required string display = 6;</code>
       */
      @java.lang.Override
      public java.lang.String getDisplay() {
        return instance.getDisplay();
      }
      /**
       * <code>required string display = 6;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDisplayBytes() {
        return instance.getDisplayBytes();
      }
      /**
       * <code>required string display = 6;</code>
       */
      public Builder setDisplay(
          java.lang.String value) {
        copyOnWrite();
        instance.setDisplay(value);
        return this;
      }
      /**
       * <code>required string display = 6;</code>
       */
      public Builder clearDisplay() {
        copyOnWrite();
        instance.clearDisplay();
        return this;
      }
      /**
       * <code>required string display = 6;</code>
       */
      public Builder setDisplayBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDisplayBytes(value);
        return this;
      }


      /**
       * <code>required string fingerprint = 7;</code>
       */
      @java.lang.Override
      public boolean hasFingerprint() {
        return instance.hasFingerprint();
      }
      /**
       * <code>required string fingerprint = 7;</code>
       */
      @java.lang.Override
      public java.lang.String getFingerprint() {
        return instance.getFingerprint();
      }
      /**
       * <code>required string fingerprint = 7;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getFingerprintBytes() {
        return instance.getFingerprintBytes();
      }
      /**
       * <code>required string fingerprint = 7;</code>
       */
      public Builder setFingerprint(
          java.lang.String value) {
        copyOnWrite();
        instance.setFingerprint(value);
        return this;
      }
      /**
       * <code>required string fingerprint = 7;</code>
       */
      public Builder clearFingerprint() {
        copyOnWrite();
        instance.clearFingerprint();
        return this;
      }
      /**
       * <code>required string fingerprint = 7;</code>
       */
      public Builder setFingerprintBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFingerprintBytes(value);
        return this;
      }


      /**
       * <code>required string hardware = 8;</code>
       */
      @java.lang.Override
      public boolean hasHardware() {
        return instance.hasHardware();
      }
      /**
       * <code>required string hardware = 8;</code>
       */
      @java.lang.Override
      public java.lang.String getHardware() {
        return instance.getHardware();
      }
      /**
       * <code>required string hardware = 8;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getHardwareBytes() {
        return instance.getHardwareBytes();
      }
      /**
       * <code>required string hardware = 8;</code>
       */
      public Builder setHardware(
          java.lang.String value) {
        copyOnWrite();
        instance.setHardware(value);
        return this;
      }
      /**
       * <code>required string hardware = 8;</code>
       */
      public Builder clearHardware() {
        copyOnWrite();
        instance.clearHardware();
        return this;
      }
      /**
       * <code>required string hardware = 8;</code>
       */
      public Builder setHardwareBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setHardwareBytes(value);
        return this;
      }


      /**
       * <code>required string host = 9;</code>
       */
      @java.lang.Override
      public boolean hasHost() {
        return instance.hasHost();
      }
      /**
       * <code>required string host = 9;</code>
       */
      @java.lang.Override
      public java.lang.String getHost() {
        return instance.getHost();
      }
      /**
       * <code>required string host = 9;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getHostBytes() {
        return instance.getHostBytes();
      }
      /**
       * <code>required string host = 9;</code>
       */
      public Builder setHost(
          java.lang.String value) {
        copyOnWrite();
        instance.setHost(value);
        return this;
      }
      /**
       * <code>required string host = 9;</code>
       */
      public Builder clearHost() {
        copyOnWrite();
        instance.clearHost();
        return this;
      }
      /**
       * <code>required string host = 9;</code>
       */
      public Builder setHostBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setHostBytes(value);
        return this;
      }


      /**
       * <code>required string deviceId = 10;</code>
       */
      @java.lang.Override
      public boolean hasDeviceId() {
        return instance.hasDeviceId();
      }
      /**
       * <code>required string deviceId = 10;</code>
       */
      @java.lang.Override
      public java.lang.String getDeviceId() {
        return instance.getDeviceId();
      }
      /**
       * <code>required string deviceId = 10;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDeviceIdBytes() {
        return instance.getDeviceIdBytes();
      }
      /**
       * <code>required string deviceId = 10;</code>
       */
      public Builder setDeviceId(
          java.lang.String value) {
        copyOnWrite();
        instance.setDeviceId(value);
        return this;
      }
      /**
       * <code>required string deviceId = 10;</code>
       */
      public Builder clearDeviceId() {
        copyOnWrite();
        instance.clearDeviceId();
        return this;
      }
      /**
       * <code>required string deviceId = 10;</code>
       */
      public Builder setDeviceIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceIdBytes(value);
        return this;
      }


      /**
       * <code>required string manufacture = 11;</code>
       */
      @java.lang.Override
      public boolean hasManufacture() {
        return instance.hasManufacture();
      }
      /**
       * <code>required string manufacture = 11;</code>
       */
      @java.lang.Override
      public java.lang.String getManufacture() {
        return instance.getManufacture();
      }
      /**
       * <code>required string manufacture = 11;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getManufactureBytes() {
        return instance.getManufactureBytes();
      }
      /**
       * <code>required string manufacture = 11;</code>
       */
      public Builder setManufacture(
          java.lang.String value) {
        copyOnWrite();
        instance.setManufacture(value);
        return this;
      }
      /**
       * <code>required string manufacture = 11;</code>
       */
      public Builder clearManufacture() {
        copyOnWrite();
        instance.clearManufacture();
        return this;
      }
      /**
       * <code>required string manufacture = 11;</code>
       */
      public Builder setManufactureBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setManufactureBytes(value);
        return this;
      }


      /**
       * <code>required string model = 12;</code>
       */
      @java.lang.Override
      public boolean hasModel() {
        return instance.hasModel();
      }
      /**
       * <code>required string model = 12;</code>
       */
      @java.lang.Override
      public java.lang.String getModel() {
        return instance.getModel();
      }
      /**
       * <code>required string model = 12;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getModelBytes() {
        return instance.getModelBytes();
      }
      /**
       * <code>required string model = 12;</code>
       */
      public Builder setModel(
          java.lang.String value) {
        copyOnWrite();
        instance.setModel(value);
        return this;
      }
      /**
       * <code>required string model = 12;</code>
       */
      public Builder clearModel() {
        copyOnWrite();
        instance.clearModel();
        return this;
      }
      /**
       * <code>required string model = 12;</code>
       */
      public Builder setModelBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setModelBytes(value);
        return this;
      }


      /**
       * <code>required string product = 13;</code>
       */
      @java.lang.Override
      public boolean hasProduct() {
        return instance.hasProduct();
      }
      /**
       * <code>required string product = 13;</code>
       */
      @java.lang.Override
      public java.lang.String getProduct() {
        return instance.getProduct();
      }
      /**
       * <code>required string product = 13;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getProductBytes() {
        return instance.getProductBytes();
      }
      /**
       * <code>required string product = 13;</code>
       */
      public Builder setProduct(
          java.lang.String value) {
        copyOnWrite();
        instance.setProduct(value);
        return this;
      }
      /**
       * <code>required string product = 13;</code>
       */
      public Builder clearProduct() {
        copyOnWrite();
        instance.clearProduct();
        return this;
      }
      /**
       * <code>required string product = 13;</code>
       */
      public Builder setProductBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setProductBytes(value);
        return this;
      }


      /**
       * <code>required string radio = 14;</code>
       */
      @java.lang.Override
      public boolean hasRadio() {
        return instance.hasRadio();
      }
      /**
       * <code>required string radio = 14;</code>
       */
      @java.lang.Override
      public java.lang.String getRadio() {
        return instance.getRadio();
      }
      /**
       * <code>required string radio = 14;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getRadioBytes() {
        return instance.getRadioBytes();
      }
      /**
       * <code>required string radio = 14;</code>
       */
      public Builder setRadio(
          java.lang.String value) {
        copyOnWrite();
        instance.setRadio(value);
        return this;
      }
      /**
       * <code>required string radio = 14;</code>
       */
      public Builder clearRadio() {
        copyOnWrite();
        instance.clearRadio();
        return this;
      }
      /**
       * <code>required string radio = 14;</code>
       */
      public Builder setRadioBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRadioBytes(value);
        return this;
      }


      /**
       * <code>required string serial = 15;</code>
       */
      @java.lang.Override
      public boolean hasSerial() {
        return instance.hasSerial();
      }
      /**
       * <code>required string serial = 15;</code>
       */
      @java.lang.Override
      public java.lang.String getSerial() {
        return instance.getSerial();
      }
      /**
       * <code>required string serial = 15;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSerialBytes() {
        return instance.getSerialBytes();
      }
      /**
       * <code>required string serial = 15;</code>
       */
      public Builder setSerial(
          java.lang.String value) {
        copyOnWrite();
        instance.setSerial(value);
        return this;
      }
      /**
       * <code>required string serial = 15;</code>
       */
      public Builder clearSerial() {
        copyOnWrite();
        instance.clearSerial();
        return this;
      }
      /**
       * <code>required string serial = 15;</code>
       */
      public Builder setSerialBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSerialBytes(value);
        return this;
      }


      /**
       * <code>required string user = 16;</code>
       */
      @java.lang.Override
      public boolean hasUser() {
        return instance.hasUser();
      }
      /**
       * <code>required string user = 16;</code>
       */
      @java.lang.Override
      public java.lang.String getUser() {
        return instance.getUser();
      }
      /**
       * <code>required string user = 16;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getUserBytes() {
        return instance.getUserBytes();
      }
      /**
       * <code>required string user = 16;</code>
       */
      public Builder setUser(
          java.lang.String value) {
        copyOnWrite();
        instance.setUser(value);
        return this;
      }
      /**
       * <code>required string user = 16;</code>
       */
      public Builder clearUser() {
        copyOnWrite();
        instance.clearUser();
        return this;
      }
      /**
       * <code>required string user = 16;</code>
       */
      public Builder setUserBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUserBytes(value);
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
          return new com.kj.xanalytics.proto.XEventData.HardwareData();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // All sixteen fields are required. The message is initialized only when bits 0x1 through
          // 0x8000 are all set.
          if (!hasBrand()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasBoard()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasCpuAbi()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasCpuAbi2()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasDevice()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasDisplay()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasFingerprint()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasHardware()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasHost()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasDeviceId()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasManufacture()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasModel()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasProduct()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasRadio()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasSerial()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasUser()) {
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
          Visitor visitor = (Visitor) arg0;
          com.kj.xanalytics.proto.XEventData.HardwareData other = (com.kj.xanalytics.proto.XEventData.HardwareData) arg1;
          brand_ = visitor.visitString(
              hasBrand(), brand_,
              other.hasBrand(), other.brand_);
          board_ = visitor.visitString(
              hasBoard(), board_,
              other.hasBoard(), other.board_);
          cpuAbi_ = visitor.visitString(
              hasCpuAbi(), cpuAbi_,
              other.hasCpuAbi(), other.cpuAbi_);
          cpuAbi2_ = visitor.visitString(
              hasCpuAbi2(), cpuAbi2_,
              other.hasCpuAbi2(), other.cpuAbi2_);
          device_ = visitor.visitString(
              hasDevice(), device_,
              other.hasDevice(), other.device_);
          display_ = visitor.visitString(
              hasDisplay(), display_,
              other.hasDisplay(), other.display_);
          fingerprint_ = visitor.visitString(
              hasFingerprint(), fingerprint_,
              other.hasFingerprint(), other.fingerprint_);
          hardware_ = visitor.visitString(
              hasHardware(), hardware_,
              other.hasHardware(), other.hardware_);
          host_ = visitor.visitString(
              hasHost(), host_,
              other.hasHost(), other.host_);
          deviceId_ = visitor.visitString(
              hasDeviceId(), deviceId_,
              other.hasDeviceId(), other.deviceId_);
          manufacture_ = visitor.visitString(
              hasManufacture(), manufacture_,
              other.hasManufacture(), other.manufacture_);
          model_ = visitor.visitString(
              hasModel(), model_,
              other.hasModel(), other.model_);
          product_ = visitor.visitString(
              hasProduct(), product_,
              other.hasProduct(), other.product_);
          radio_ = visitor.visitString(
              hasRadio(), radio_,
              other.hasRadio(), other.radio_);
          serial_ = visitor.visitString(
              hasSerial(), serial_,
              other.hasSerial(), other.serial_);
          user_ = visitor.visitString(
              hasUser(), user_,
              other.hasUser(), other.user_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // A merge ORs in other's bits, so every field present in either message ends up
            // present.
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
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Every tag here is (field number << 3) | 2, the length-delimited type that
                // strings use: 10 for field 1, 18 for field 2, and so on up to 122 for field 15.
                case 10: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  brand_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000002;
                  board_ = s;
                  break;
                }
                case 26: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000004;
                  cpuAbi_ = s;
                  break;
                }
                case 34: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000008;
                  cpuAbi2_ = s;
                  break;
                }
                case 42: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000010;
                  device_ = s;
                  break;
                }
                case 50: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000020;
                  display_ = s;
                  break;
                }
                case 58: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000040;
                  fingerprint_ = s;
                  break;
                }
                case 66: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000080;
                  hardware_ = s;
                  break;
                }
                case 74: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000100;
                  host_ = s;
                  break;
                }
                case 82: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000200;
                  deviceId_ = s;
                  break;
                }
                case 90: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000400;
                  manufacture_ = s;
                  break;
                }
                case 98: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000800;
                  model_ = s;
                  break;
                }
                case 106: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00001000;
                  product_ = s;
                  break;
                }
                case 114: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00002000;
                  radio_ = s;
                  break;
                }
                case 122: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00004000;
                  serial_ = s;
                  break;
                }
                // Tag 130 is (16 << 3) | 2. Because it is above 127, it takes two varint bytes on
                // the wire, unlike the one-byte tags of fields 1 to 15.
                case 130: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00008000;
                  user_ = s;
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
        // Fall-through target of MERGE_FROM_STREAM above. Keep it adjacent, or a stream merge
        // returns something else.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {              synchronized (com.kj.xanalytics.proto.XEventData.HardwareData.class) {                if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.kj.xanalytics.proto.XEventData.HardwareData DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new HardwareData();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kj.xanalytics.proto.XEventData.HardwareData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<HardwareData> PARSER;

    public static com.google.protobuf.Parser<HardwareData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface HardwareDataOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required string brand = 1;</code>
     */
    boolean hasBrand();
    /**
     * <code>required string brand = 1;</code>
     */
    java.lang.String getBrand();
    /**
     * <code>required string brand = 1;</code>
     */
    com.google.protobuf.ByteString
        getBrandBytes();

    /**
     * <code>required string board = 2;</code>
     */
    boolean hasBoard();
    /**
     * <code>required string board = 2;</code>
     */
    java.lang.String getBoard();
    /**
     * <code>required string board = 2;</code>
     */
    com.google.protobuf.ByteString
        getBoardBytes();

    /**
     * <code>required string cpuAbi = 3;</code>
     */
    boolean hasCpuAbi();
    /**
     * <code>required string cpuAbi = 3;</code>
     */
    java.lang.String getCpuAbi();
    /**
     * <code>required string cpuAbi = 3;</code>
     */
    com.google.protobuf.ByteString
        getCpuAbiBytes();

    /**
     * <code>required string cpuAbi2 = 4;</code>
     */
    boolean hasCpuAbi2();
    /**
     * <code>required string cpuAbi2 = 4;</code>
     */
    java.lang.String getCpuAbi2();
    /**
     * <code>required string cpuAbi2 = 4;</code>
     */
    com.google.protobuf.ByteString
        getCpuAbi2Bytes();

    /**
     * <code>required string device = 5;</code>
     */
    boolean hasDevice();
    /**
     * <code>required string device = 5;</code>
     */
    java.lang.String getDevice();
    /**
     * <code>required string device = 5;</code>
     */
    com.google.protobuf.ByteString
        getDeviceBytes();

    /**
     * <code>required string display = 6;</code>
     */
    boolean hasDisplay();
    /**
     * <code>required string display = 6;</code>
     */
    java.lang.String getDisplay();
    /**
     * <code>required string display = 6;</code>
     */
    com.google.protobuf.ByteString
        getDisplayBytes();

    /**
     * <code>required string fingerprint = 7;</code>
     */
    boolean hasFingerprint();
    /**
     * <code>required string fingerprint = 7;</code>
     */
    java.lang.String getFingerprint();
    /**
     * <code>required string fingerprint = 7;</code>
     */
    com.google.protobuf.ByteString
        getFingerprintBytes();

    /**
     * <code>required string hardware = 8;</code>
     */
    boolean hasHardware();
    /**
     * <code>required string hardware = 8;</code>
     */
    java.lang.String getHardware();
    /**
     * <code>required string hardware = 8;</code>
     */
    com.google.protobuf.ByteString
        getHardwareBytes();

    /**
     * <code>required string host = 9;</code>
     */
    boolean hasHost();
    /**
     * <code>required string host = 9;</code>
     */
    java.lang.String getHost();
    /**
     * <code>required string host = 9;</code>
     */
    com.google.protobuf.ByteString
        getHostBytes();

    /**
     * <code>required string deviceId = 10;</code>
     */
    boolean hasDeviceId();
    /**
     * <code>required string deviceId = 10;</code>
     */
    java.lang.String getDeviceId();
    /**
     * <code>required string deviceId = 10;</code>
     */
    com.google.protobuf.ByteString
        getDeviceIdBytes();

    /**
     * <code>required string manufacture = 11;</code>
     */
    boolean hasManufacture();
    /**
     * <code>required string manufacture = 11;</code>
     */
    java.lang.String getManufacture();
    /**
     * <code>required string manufacture = 11;</code>
     */
    com.google.protobuf.ByteString
        getManufactureBytes();

    /**
     * <code>required string model = 12;</code>
     */
    boolean hasModel();
    /**
     * <code>required string model = 12;</code>
     */
    java.lang.String getModel();
    /**
     * <code>required string model = 12;</code>
     */
    com.google.protobuf.ByteString
        getModelBytes();

    /**
     * <code>required string product = 13;</code>
     */
    boolean hasProduct();
    /**
     * <code>required string product = 13;</code>
     */
    java.lang.String getProduct();
    /**
     * <code>required string product = 13;</code>
     */
    com.google.protobuf.ByteString
        getProductBytes();

    /**
     * <code>required string radio = 14;</code>
     */
    boolean hasRadio();
    /**
     * <code>required string radio = 14;</code>
     */
    java.lang.String getRadio();
    /**
     * <code>required string radio = 14;</code>
     */
    com.google.protobuf.ByteString
        getRadioBytes();

    /**
     * <code>required string serial = 15;</code>
     */
    boolean hasSerial();
    /**
     * <code>required string serial = 15;</code>
     */
    java.lang.String getSerial();
    /**
     * <code>required string serial = 15;</code>
     */
    com.google.protobuf.ByteString
        getSerialBytes();

    /**
     * <code>required string user = 16;</code>
     */
    boolean hasUser();
    /**
     * <code>required string user = 16;</code>
     */
    java.lang.String getUser();
    /**
     * <code>required string user = 16;</code>
     */
    com.google.protobuf.ByteString
        getUserBytes();
  }
  /**
   * Data about the device. General information about device
   */
  public  static final class DeviceData extends
      com.google.protobuf.GeneratedMessageLite<
          DeviceData, DeviceData.Builder> implements
      DeviceDataOrBuilder {
    /**
     * DeviceData has five required strings and one optional enum, appCode, which is field 3 with
     * bit 0x4. The strings start as "".
     */
    private DeviceData() {
      brand_ = "";
      platform_ = "";
      // appCode_ starts at 1 rather than 0, and clearAppCode restores the same 1. With hasAppCode
      // false, getAppCode still returns whatever forNumber(1) gives.
      appCode_ = 1;
      versionCode_ = "";
      systemVersion_ = "";
      uuid_ = "";
    }
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int BRAND_FIELD_NUMBER = 1;
    private java.lang.String brand_;
    /**
     * <code>required string brand = 1;</code>
     */
    public boolean hasBrand() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string brand = 1;</code>
     */
    public java.lang.String getBrand() {
      return brand_;
    }
    /**
     * <code>required string brand = 1;</code>
     */
    public com.google.protobuf.ByteString
        getBrandBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(brand_);
    }
    /**
     * <code>required string brand = 1;</code>
     */
    private void setBrand(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000001;
      brand_ = value;
    }
    /**
     * <code>required string brand = 1;</code>
     */
    private void clearBrand() {
      bitField0_ = (bitField0_ & ~0x00000001);
      brand_ = getDefaultInstance().getBrand();
    }
    /**
     * <code>required string brand = 1;</code>
     */
    private void setBrandBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000001;
      brand_ = value.toStringUtf8();
    }

    public static final int PLATFORM_FIELD_NUMBER = 2;
    private java.lang.String platform_;
    /**
     * <code>required string platform = 2;</code>
     */
    public boolean hasPlatform() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required string platform = 2;</code>
     */
    public java.lang.String getPlatform() {
      return platform_;
    }
    /**
     * <code>required string platform = 2;</code>
     */
    public com.google.protobuf.ByteString
        getPlatformBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(platform_);
    }
    /**
     * <code>required string platform = 2;</code>
     */
    private void setPlatform(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000002;
      platform_ = value;
    }
    /**
     * <code>required string platform = 2;</code>
     */
    private void clearPlatform() {
      bitField0_ = (bitField0_ & ~0x00000002);
      platform_ = getDefaultInstance().getPlatform();
    }
    /**
     * <code>required string platform = 2;</code>
     */
    private void setPlatformBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000002;
      platform_ = value.toStringUtf8();
    }

    public static final int APPCODE_FIELD_NUMBER = 3;
    private int appCode_;
    /**
     * <code>optional XAppInfo.AppCode appCode = 3;</code>
     */
    public boolean hasAppCode() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional XAppInfo.AppCode appCode = 3;</code>
     */
    public com.kj.xanalytics.proto.XAppInfo.AppCode getAppCode() {
      com.kj.xanalytics.proto.XAppInfo.AppCode result = com.kj.xanalytics.proto.XAppInfo.AppCode.forNumber(appCode_);
      // Any number forNumber does not know reads back as AC_LCKACHE, so getAppCode().getNumber()
      // need not equal the stored appCode_.
      return result == null ? com.kj.xanalytics.proto.XAppInfo.AppCode.AC_LCKACHE : result;
    }
    /**
     * <code>optional XAppInfo.AppCode appCode = 3;</code>
     */
    private void setAppCode(com.kj.xanalytics.proto.XAppInfo.AppCode value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000004;
      // Only the enum's number is stored. getAppCode maps it back through forNumber on every read.
      appCode_ = value.getNumber();
    }
    /**
     * <code>optional XAppInfo.AppCode appCode = 3;</code>
     */
    private void clearAppCode() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Must match the constructor's starting value of 1, so a cleared message and a new one read
      // the same.
      appCode_ = 1;
    }

    public static final int VERSIONCODE_FIELD_NUMBER = 4;
    private java.lang.String versionCode_;
    /**
     * <code>required string versionCode = 4;</code>
     */
    public boolean hasVersionCode() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>required string versionCode = 4;</code>
     */
    public java.lang.String getVersionCode() {
      return versionCode_;
    }
    /**
     * <code>required string versionCode = 4;</code>
     */
    public com.google.protobuf.ByteString
        getVersionCodeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(versionCode_);
    }
    /**
     * <code>required string versionCode = 4;</code>
     */
    private void setVersionCode(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000008;
      versionCode_ = value;
    }
    /**
     * <code>required string versionCode = 4;</code>
     */
    private void clearVersionCode() {
      bitField0_ = (bitField0_ & ~0x00000008);
      versionCode_ = getDefaultInstance().getVersionCode();
    }
    /**
     * <code>required string versionCode = 4;</code>
     */
    private void setVersionCodeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000008;
      versionCode_ = value.toStringUtf8();
    }

    public static final int SYSTEMVERSION_FIELD_NUMBER = 5;
    private java.lang.String systemVersion_;
    /**
     * <code>required string systemVersion = 5;</code>
     */
    public boolean hasSystemVersion() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>required string systemVersion = 5;</code>
     */
    public java.lang.String getSystemVersion() {
      return systemVersion_;
    }
    /**
     * <code>required string systemVersion = 5;</code>
     */
    public com.google.protobuf.ByteString
        getSystemVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(systemVersion_);
    }
    /**
     * <code>required string systemVersion = 5;</code>
     */
    private void setSystemVersion(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000010;
      systemVersion_ = value;
    }
    /**
     * <code>required string systemVersion = 5;</code>
     */
    private void clearSystemVersion() {
      bitField0_ = (bitField0_ & ~0x00000010);
      systemVersion_ = getDefaultInstance().getSystemVersion();
    }
    /**
     * <code>required string systemVersion = 5;</code>
     */
    private void setSystemVersionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000010;
      systemVersion_ = value.toStringUtf8();
    }

    public static final int UUID_FIELD_NUMBER = 6;
    private java.lang.String uuid_;
    /**
     * <code>required string uuid = 6;</code>
     */
    public boolean hasUuid() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>required string uuid = 6;</code>
     */
    public java.lang.String getUuid() {
      return uuid_;
    }
    /**
     * <code>required string uuid = 6;</code>
     */
    public com.google.protobuf.ByteString
        getUuidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(uuid_);
    }
    /**
     * <code>required string uuid = 6;</code>
     */
    private void setUuid(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000020;
      uuid_ = value;
    }
    /**
     * <code>required string uuid = 6;</code>
     */
    private void clearUuid() {
      bitField0_ = (bitField0_ & ~0x00000020);
      uuid_ = getDefaultInstance().getUuid();
    }
    /**
     * <code>required string uuid = 6;</code>
     */
    private void setUuidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000020;
      uuid_ = value.toStringUtf8();
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getBrand());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getPlatform());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // appCode_ goes out as its raw number. setAppCode and the parser store only numbers that
        // forNumber accepts, while VISIT takes other.appCode_ as a plain int.
        output.writeEnum(3, appCode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(4, getVersionCode());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeString(5, getSystemVersion());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeString(6, getUuid());
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getBrand());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getPlatform());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // computeEnumSize(3, n) is 1 tag byte plus n as a varint: 2 bytes for any number up to
        // 127.
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(3, appCode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getVersionCode());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getSystemVersion());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getUuid());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.kj.xanalytics.proto.XEventData.DeviceData parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.DeviceData parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.DeviceData parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.DeviceData parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.DeviceData parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.DeviceData parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.DeviceData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.DeviceData parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.DeviceData parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.DeviceData parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.kj.xanalytics.proto.XEventData.DeviceData prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Data about the device. General information about device
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.kj.xanalytics.proto.XEventData.DeviceData, Builder>
        implements
        com.kj.xanalytics.proto.XEventData.DeviceDataOrBuilder {
      // Construct using com.kj.xanalytics.proto.XEventData.DeviceData.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required string brand = 1;</code>
       */
      @java.lang.Override
      public boolean hasBrand() {
        return instance.hasBrand();
      }
      /**
       * <code>required string brand = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getBrand() {
        return instance.getBrand();
      }
      /**
       * <code>required string brand = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBrandBytes() {
        return instance.getBrandBytes();
      }
      /**
       * <code>required string brand = 1;</code>
       */
      public Builder setBrand(
          java.lang.String value) {
        copyOnWrite();
        instance.setBrand(value);
        return this;
      }
      /**
       * <code>required string brand = 1;</code>
       */
      public Builder clearBrand() {
        copyOnWrite();
        instance.clearBrand();
        return this;
      }
      /**
       * <code>required string brand = 1;</code>
       */
      public Builder setBrandBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBrandBytes(value);
        return this;
      }


      /**
       * <code>required string platform = 2;</code>
       */
      @java.lang.Override
      public boolean hasPlatform() {
        return instance.hasPlatform();
      }
      /**
       * <code>required string platform = 2;</code>
       */
      @java.lang.Override
      public java.lang.String getPlatform() {
        return instance.getPlatform();
      }
      /**
       * <code>required string platform = 2;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getPlatformBytes() {
        return instance.getPlatformBytes();
      }
      /**
       * <code>required string platform = 2;</code>
       */
      public Builder setPlatform(
          java.lang.String value) {
        copyOnWrite();
        instance.setPlatform(value);
        return this;
      }
      /**
       * <code>required string platform = 2;</code>
       */
      public Builder clearPlatform() {
        copyOnWrite();
        instance.clearPlatform();
        return this;
      }
      /**
       * <code>required string platform = 2;</code>
       */
      public Builder setPlatformBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPlatformBytes(value);
        return this;
      }


      /**
       * <code>optional XAppInfo.AppCode appCode = 3;</code>
       */
      @java.lang.Override
      public boolean hasAppCode() {
        return instance.hasAppCode();
      }
      /**
       * <code>optional XAppInfo.AppCode appCode = 3;</code>
       */
      @java.lang.Override
      public com.kj.xanalytics.proto.XAppInfo.AppCode getAppCode() {
        return instance.getAppCode();
      }
      /**
       * <code>optional XAppInfo.AppCode appCode = 3;</code>
       */
      public Builder setAppCode(com.kj.xanalytics.proto.XAppInfo.AppCode value) {
        copyOnWrite();
        instance.setAppCode(value);
        return this;
      }
      /**
       * <code>optional XAppInfo.AppCode appCode = 3;</code>
       */
      public Builder clearAppCode() {
        copyOnWrite();
        instance.clearAppCode();
        return this;
      }


      /**
       * <code>required string versionCode = 4;</code>
       */
      @java.lang.Override
      public boolean hasVersionCode() {
        return instance.hasVersionCode();
      }
      /**
       * <code>required string versionCode = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getVersionCode() {
        return instance.getVersionCode();
      }
      /**
       * <code>required string versionCode = 4;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getVersionCodeBytes() {
        return instance.getVersionCodeBytes();
      }
      /**
       * <code>required string versionCode = 4;</code>
       */
      public Builder setVersionCode(
          java.lang.String value) {
        copyOnWrite();
        instance.setVersionCode(value);
        return this;
      }
      /**
       * <code>required string versionCode = 4;</code>
       */
      public Builder clearVersionCode() {
        copyOnWrite();
        instance.clearVersionCode();
        return this;
      }
      /**
       * <code>required string versionCode = 4;</code>
       */
      public Builder setVersionCodeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setVersionCodeBytes(value);
        return this;
      }


      /**
       * <code>required string systemVersion = 5;</code>
       */
      @java.lang.Override
      public boolean hasSystemVersion() {
        return instance.hasSystemVersion();
      }
      /**
       * <code>required string systemVersion = 5;</code>
       */
      @java.lang.Override
      public java.lang.String getSystemVersion() {
        return instance.getSystemVersion();
      }
      /**
       * <code>required string systemVersion = 5;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSystemVersionBytes() {
        return instance.getSystemVersionBytes();
      }
      /**
       * <code>required string systemVersion = 5;</code>
       */
      public Builder setSystemVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setSystemVersion(value);
        return this;
      }
      /**
       * <code>required string systemVersion = 5;</code>
       */
      public Builder clearSystemVersion() {
        copyOnWrite();
        instance.clearSystemVersion();
        return this;
      }
      /**
       * <code>required string systemVersion = 5;</code>
       */
      public Builder setSystemVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSystemVersionBytes(value);
        return this;
      }


      /**
       * <code>required string uuid = 6;</code>
       */
      @java.lang.Override
      public boolean hasUuid() {
        return instance.hasUuid();
      }
      /**
       * <code>required string uuid = 6;</code>
       */
      @java.lang.Override
      public java.lang.String getUuid() {
        return instance.getUuid();
      }
      /**
       * <code>required string uuid = 6;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getUuidBytes() {
        return instance.getUuidBytes();
      }
      /**
       * <code>required string uuid = 6;</code>
       */
      public Builder setUuid(
          java.lang.String value) {
        copyOnWrite();
        instance.setUuid(value);
        return this;
      }
      /**
       * <code>required string uuid = 6;</code>
       */
      public Builder clearUuid() {
        copyOnWrite();
        instance.clearUuid();
        return this;
      }
      /**
       * <code>required string uuid = 6;</code>
       */
      public Builder setUuidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUuidBytes(value);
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
          return new com.kj.xanalytics.proto.XEventData.DeviceData();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Only the five required strings are checked. appCode is optional and may be absent.
          if (!hasBrand()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasPlatform()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasVersionCode()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasSystemVersion()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasUuid()) {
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
          Visitor visitor = (Visitor) arg0;
          com.kj.xanalytics.proto.XEventData.DeviceData other = (com.kj.xanalytics.proto.XEventData.DeviceData) arg1;
          brand_ = visitor.visitString(
              hasBrand(), brand_,
              other.hasBrand(), other.brand_);
          platform_ = visitor.visitString(
              hasPlatform(), platform_,
              other.hasPlatform(), other.platform_);
          // appCode_ is merged as a plain int. It takes other's number when other has the field
          // and leaves this one's otherwise.
          appCode_ = visitor.visitInt(
              hasAppCode(), appCode_,
              other.hasAppCode(), other.appCode_);
          versionCode_ = visitor.visitString(
              hasVersionCode(), versionCode_,
              other.hasVersionCode(), other.versionCode_);
          systemVersion_ = visitor.visitString(
              hasSystemVersion(), systemVersion_,
              other.hasSystemVersion(), other.systemVersion_);
          uuid_ = visitor.visitString(
              hasUuid(), uuid_,
              other.hasUuid(), other.uuid_);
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
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tags 10, 18, 34, 42 and 50 are string fields 1, 2, 4, 5 and 6. Field 3 comes in
                // as varint tag 24 below.
                case 10: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  brand_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000002;
                  platform_ = s;
                  break;
                }
                // Tag 24 is (3 << 3) | 0: field 3 with the varint wire type that enums use.
                case 24: {
                  int rawValue = input.readEnum();
                  // forNumber returns null for numbers outside XAppInfo.AppCode, and a null
                  // selects the unknown-field branch below.
                  com.kj.xanalytics.proto.XAppInfo.AppCode value = com.kj.xanalytics.proto.XAppInfo.AppCode.forNumber(rawValue);
                  if (value != null) {
                    bitField0_ |= 0x00000004;
                    appCode_ = rawValue;
                  } else {
                    // An enum number that forNumber does not know is not stored in appCode_ and
                    // does not set the presence bit. It is kept as an unknown varint under field
                    // 3, so writeTo re-emits it through unknownFields while hasAppCode stays
                    // false.
                    super.mergeVarintField(3, rawValue);
                  }
                  break;
                }
                case 34: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000008;
                  versionCode_ = s;
                  break;
                }
                case 42: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000010;
                  systemVersion_ = s;
                  break;
                }
                case 50: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000020;
                  uuid_ = s;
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
        // Fall-through target of MERGE_FROM_STREAM above. Keep it adjacent, or a stream merge
        // returns something else.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {              synchronized (com.kj.xanalytics.proto.XEventData.DeviceData.class) {                if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.kj.xanalytics.proto.XEventData.DeviceData DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DeviceData();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kj.xanalytics.proto.XEventData.DeviceData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DeviceData> PARSER;

    public static com.google.protobuf.Parser<DeviceData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface DeviceDataOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required string brand = 1;</code>
     */
    boolean hasBrand();
    /**
     * <code>required string brand = 1;</code>
     */
    java.lang.String getBrand();
    /**
     * <code>required string brand = 1;</code>
     */
    com.google.protobuf.ByteString
        getBrandBytes();

    /**
     * <code>required string platform = 2;</code>
     */
    boolean hasPlatform();
    /**
     * <code>required string platform = 2;</code>
     */
    java.lang.String getPlatform();
    /**
     * <code>required string platform = 2;</code>
     */
    com.google.protobuf.ByteString
        getPlatformBytes();

    /**
     * <code>optional XAppInfo.AppCode appCode = 3;</code>
     */
    boolean hasAppCode();
    /**
     * <code>optional XAppInfo.AppCode appCode = 3;</code>
     */
    com.kj.xanalytics.proto.XAppInfo.AppCode getAppCode();

    /**
     * <code>required string versionCode = 4;</code>
     */
    boolean hasVersionCode();
    /**
     * <code>required string versionCode = 4;</code>
     */
    java.lang.String getVersionCode();
    /**
     * <code>required string versionCode = 4;</code>
     */
    com.google.protobuf.ByteString
        getVersionCodeBytes();

    /**
     * <code>required string systemVersion = 5;</code>
     */
    boolean hasSystemVersion();
    /**
     * <code>required string systemVersion = 5;</code>
     */
    java.lang.String getSystemVersion();
    /**
     * <code>required string systemVersion = 5;</code>
     */
    com.google.protobuf.ByteString
        getSystemVersionBytes();

    /**
     * <code>required string uuid = 6;</code>
     */
    boolean hasUuid();
    /**
     * <code>required string uuid = 6;</code>
     */
    java.lang.String getUuid();
    /**
     * <code>required string uuid = 6;</code>
     */
    com.google.protobuf.ByteString
        getUuidBytes();
  }
  /**
   * Data related to data networking and errors
   */
  public  static final class NetworkData extends
      com.google.protobuf.GeneratedMessageLite<
          NetworkData, NetworkData.Builder> implements
      NetworkDataOrBuilder {
    /**
     * NetworkData holds a required int32 duration and errorCode, and an optional errorMessage.
     * Only errorMessage_ needs a starting value; the ints start at Java's 0.
     */
    private NetworkData() {
      errorMessage_ = "";
    }
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int DURATION_FIELD_NUMBER = 1;
    private int duration_;
    /**
     * <code>required int32 duration = 1;</code>
     */
    public boolean hasDuration() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required int32 duration = 1;</code>
     */
    public int getDuration() {
      return duration_;
    }
    /**
     * <code>required int32 duration = 1;</code>
     */
    private void setDuration(int value) {
      // No null check is needed for an int. Setting 0 explicitly still marks the field present.
      bitField0_ |= 0x00000001;
      duration_ = value;
    }
    /**
     * <code>required int32 duration = 1;</code>
     */
    private void clearDuration() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Resets to 0, the same value a new instance has.
      duration_ = 0;
    }

    public static final int ERRORCODE_FIELD_NUMBER = 2;
    private int errorCode_;
    /**
     * <code>required int32 errorCode = 2;</code>
     */
    public boolean hasErrorCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required int32 errorCode = 2;</code>
     */
    public int getErrorCode() {
      return errorCode_;
    }
    /**
     * <code>required int32 errorCode = 2;</code>
     */
    private void setErrorCode(int value) {
      bitField0_ |= 0x00000002;
      errorCode_ = value;
    }
    /**
     * <code>required int32 errorCode = 2;</code>
     */
    private void clearErrorCode() {
      bitField0_ = (bitField0_ & ~0x00000002);
      errorCode_ = 0;
    }

    public static final int ERRORMESSAGE_FIELD_NUMBER = 3;
    private java.lang.String errorMessage_;
    /**
     * <code>optional string errorMessage = 3;</code>
     */
    public boolean hasErrorMessage() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string errorMessage = 3;</code>
     */
    public java.lang.String getErrorMessage() {
      return errorMessage_;
    }
    /**
     * <code>optional string errorMessage = 3;</code>
     */
    public com.google.protobuf.ByteString
        getErrorMessageBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(errorMessage_);
    }
    /**
     * <code>optional string errorMessage = 3;</code>
     */
    private void setErrorMessage(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000004;
      errorMessage_ = value;
    }
    /**
     * <code>optional string errorMessage = 3;</code>
     */
    private void clearErrorMessage() {
      bitField0_ = (bitField0_ & ~0x00000004);
      errorMessage_ = getDefaultInstance().getErrorMessage();
    }
    /**
     * <code>optional string errorMessage = 3;</code>
     */
    private void setErrorMessageBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000004;
      errorMessage_ = value.toStringUtf8();
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // int32 values go out as varints, and a negative value is sign-extended to 10 bytes. A
        // duration of -1 therefore costs 11 bytes with its tag, while 300 costs 3.
        output.writeInt32(1, duration_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, errorCode_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getErrorMessage());
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, duration_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // computeInt32Size(2, errorCode_) is 1 tag byte plus the varint: 2 bytes for 0 to 127, and
        // 11 for any negative code.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, errorCode_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getErrorMessage());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.kj.xanalytics.proto.XEventData.NetworkData parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.NetworkData parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.NetworkData parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.NetworkData parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.NetworkData parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.NetworkData parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.NetworkData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.NetworkData parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.NetworkData parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.NetworkData parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.kj.xanalytics.proto.XEventData.NetworkData prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Data related to data networking and errors
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.kj.xanalytics.proto.XEventData.NetworkData, Builder>
        implements
        com.kj.xanalytics.proto.XEventData.NetworkDataOrBuilder {
      // Construct using com.kj.xanalytics.proto.XEventData.NetworkData.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required int32 duration = 1;</code>
       */
      @java.lang.Override
      public boolean hasDuration() {
        return instance.hasDuration();
      }
      /**
       * <code>required int32 duration = 1;</code>
       */
      @java.lang.Override
      public int getDuration() {
        return instance.getDuration();
      }
      /**
       * <code>required int32 duration = 1;</code>
       */
      public Builder setDuration(int value) {
        copyOnWrite();
        instance.setDuration(value);
        return this;
      }
      /**
       * <code>required int32 duration = 1;</code>
       */
      public Builder clearDuration() {
        copyOnWrite();
        instance.clearDuration();
        return this;
      }


      /**
       * <code>required int32 errorCode = 2;</code>
       */
      @java.lang.Override
      public boolean hasErrorCode() {
        return instance.hasErrorCode();
      }
      /**
       * <code>required int32 errorCode = 2;</code>
       */
      @java.lang.Override
      public int getErrorCode() {
        return instance.getErrorCode();
      }
      /**
       * <code>required int32 errorCode = 2;</code>
       */
      public Builder setErrorCode(int value) {
        copyOnWrite();
        instance.setErrorCode(value);
        return this;
      }
      /**
       * <code>required int32 errorCode = 2;</code>
       */
      public Builder clearErrorCode() {
        copyOnWrite();
        instance.clearErrorCode();
        return this;
      }


      /**
       * <code>optional string errorMessage = 3;</code>
       */
      @java.lang.Override
      public boolean hasErrorMessage() {
        return instance.hasErrorMessage();
      }
      /**
       * <code>optional string errorMessage = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getErrorMessage() {
        return instance.getErrorMessage();
      }
      /**
       * <code>optional string errorMessage = 3;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getErrorMessageBytes() {
        return instance.getErrorMessageBytes();
      }
      /**
       * <code>optional string errorMessage = 3;</code>
       */
      public Builder setErrorMessage(
          java.lang.String value) {
        copyOnWrite();
        instance.setErrorMessage(value);
        return this;
      }
      /**
       * <code>optional string errorMessage = 3;</code>
       */
      public Builder clearErrorMessage() {
        copyOnWrite();
        instance.clearErrorMessage();
        return this;
      }
      /**
       * <code>optional string errorMessage = 3;</code>
       */
      public Builder setErrorMessageBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setErrorMessageBytes(value);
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
          return new com.kj.xanalytics.proto.XEventData.NetworkData();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (!hasDuration()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // errorMessage is optional and is not checked. A message with only duration and
          // errorCode set counts as initialized.
          if (!hasErrorCode()) {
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
          Visitor visitor = (Visitor) arg0;
          com.kj.xanalytics.proto.XEventData.NetworkData other = (com.kj.xanalytics.proto.XEventData.NetworkData) arg1;
          duration_ = visitor.visitInt(
              hasDuration(), duration_,
              other.hasDuration(), other.duration_);
          errorCode_ = visitor.visitInt(
              hasErrorCode(), errorCode_,
              other.hasErrorCode(), other.errorCode_);
          errorMessage_ = visitor.visitString(
              hasErrorMessage(), errorMessage_,
              other.hasErrorMessage(), other.errorMessage_);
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
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is (1 << 3) | 0, field 1 as a varint. Tag 16 below is field 2 in the same
                // form, and tag 26 is field 3 as a length-delimited string.
                case 8: {
                  bitField0_ |= 0x00000001;
                  duration_ = input.readInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  errorCode_ = input.readInt32();
                  break;
                }
                case 26: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000004;
                  errorMessage_ = s;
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
        // Fall-through target of MERGE_FROM_STREAM above. Keep it adjacent, or a stream merge
        // returns something else.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {              synchronized (com.kj.xanalytics.proto.XEventData.NetworkData.class) {                if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.kj.xanalytics.proto.XEventData.NetworkData DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NetworkData();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kj.xanalytics.proto.XEventData.NetworkData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<NetworkData> PARSER;

    public static com.google.protobuf.Parser<NetworkData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface NetworkDataOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required int32 duration = 1;</code>
     */
    boolean hasDuration();
    /**
     * <code>required int32 duration = 1;</code>
     */
    int getDuration();

    /**
     * <code>required int32 errorCode = 2;</code>
     */
    boolean hasErrorCode();
    /**
     * <code>required int32 errorCode = 2;</code>
     */
    int getErrorCode();

    /**
     * <code>optional string errorMessage = 3;</code>
     */
    boolean hasErrorMessage();
    /**
     * <code>optional string errorMessage = 3;</code>
     */
    java.lang.String getErrorMessage();
    /**
     * <code>optional string errorMessage = 3;</code>
     */
    com.google.protobuf.ByteString
        getErrorMessageBytes();
  }
  /**
   * Data related to a particular page
   */
  public  static final class PageData extends
      com.google.protobuf.GeneratedMessageLite<
          PageData, PageData.Builder> implements
      PageDataOrBuilder {
    /**
     * PageData holds two int32 fields. The constructor sets nothing, because both start at Java's
     * default 0, which is also what clearDuration and clearFromPage restore.
     */
    private PageData() {
    }
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int DURATION_FIELD_NUMBER = 1;
    private int duration_;
    /**
     * <code>required int32 duration = 1;</code>
     */
    public boolean hasDuration() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required int32 duration = 1;</code>
     */
    public int getDuration() {
      return duration_;
    }
    /**
     * <code>required int32 duration = 1;</code>
     */
    private void setDuration(int value) {
      bitField0_ |= 0x00000001;
      duration_ = value;
    }
    /**
     * <code>required int32 duration = 1;</code>
     */
    private void clearDuration() {
      bitField0_ = (bitField0_ & ~0x00000001);
      duration_ = 0;
    }

    public static final int FROMPAGE_FIELD_NUMBER = 2;
    private int fromPage_;
    /**
     * <code>optional int32 fromPage = 2;</code>
     */
    public boolean hasFromPage() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional int32 fromPage = 2;</code>
     */
    public int getFromPage() {
      return fromPage_;
    }
    /**
     * <code>optional int32 fromPage = 2;</code>
     */
    private void setFromPage(int value) {
      bitField0_ |= 0x00000002;
      fromPage_ = value;
    }
    /**
     * <code>optional int32 fromPage = 2;</code>
     */
    private void clearFromPage() {
      bitField0_ = (bitField0_ & ~0x00000002);
      fromPage_ = 0;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, duration_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, fromPage_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, duration_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, fromPage_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.kj.xanalytics.proto.XEventData.PageData parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.PageData parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.PageData parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.PageData parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.PageData parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.PageData parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.PageData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.PageData parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.PageData parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.PageData parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.kj.xanalytics.proto.XEventData.PageData prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Data related to a particular page
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.kj.xanalytics.proto.XEventData.PageData, Builder>
        implements
        com.kj.xanalytics.proto.XEventData.PageDataOrBuilder {
      // Construct using com.kj.xanalytics.proto.XEventData.PageData.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required int32 duration = 1;</code>
       */
      @java.lang.Override
      public boolean hasDuration() {
        return instance.hasDuration();
      }
      /**
       * <code>required int32 duration = 1;</code>
       */
      @java.lang.Override
      public int getDuration() {
        return instance.getDuration();
      }
      /**
       * <code>required int32 duration = 1;</code>
       */
      public Builder setDuration(int value) {
        copyOnWrite();
        instance.setDuration(value);
        return this;
      }
      /**
       * <code>required int32 duration = 1;</code>
       */
      public Builder clearDuration() {
        copyOnWrite();
        instance.clearDuration();
        return this;
      }


      /**
       * <code>optional int32 fromPage = 2;</code>
       */
      @java.lang.Override
      public boolean hasFromPage() {
        return instance.hasFromPage();
      }
      /**
       * <code>optional int32 fromPage = 2;</code>
       */
      @java.lang.Override
      public int getFromPage() {
        return instance.getFromPage();
      }
      /**
       * <code>optional int32 fromPage = 2;</code>
       */
      public Builder setFromPage(int value) {
        copyOnWrite();
        instance.setFromPage(value);
        return this;
      }
      /**
       * <code>optional int32 fromPage = 2;</code>
       */
      public Builder clearFromPage() {
        copyOnWrite();
        instance.clearFromPage();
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
          return new com.kj.xanalytics.proto.XEventData.PageData();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Only duration is required. fromPage may be absent.
          if (!hasDuration()) {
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
          Visitor visitor = (Visitor) arg0;
          com.kj.xanalytics.proto.XEventData.PageData other = (com.kj.xanalytics.proto.XEventData.PageData) arg1;
          duration_ = visitor.visitInt(
              hasDuration(), duration_,
              other.hasDuration(), other.duration_);
          fromPage_ = visitor.visitInt(
              hasFromPage(), fromPage_,
              other.hasFromPage(), other.fromPage_);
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
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 and tag 16 is field 2, both varint int32.
                case 8: {
                  bitField0_ |= 0x00000001;
                  duration_ = input.readInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  fromPage_ = input.readInt32();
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
        // Fall-through target of MERGE_FROM_STREAM above. Keep it adjacent, or a stream merge
        // returns something else.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {              synchronized (com.kj.xanalytics.proto.XEventData.PageData.class) {                if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.kj.xanalytics.proto.XEventData.PageData DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new PageData();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kj.xanalytics.proto.XEventData.PageData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PageData> PARSER;

    public static com.google.protobuf.Parser<PageData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface PageDataOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required int32 duration = 1;</code>
     */
    boolean hasDuration();
    /**
     * <code>required int32 duration = 1;</code>
     */
    int getDuration();

    /**
     * <code>optional int32 fromPage = 2;</code>
     */
    boolean hasFromPage();
    /**
     * <code>optional int32 fromPage = 2;</code>
     */
    int getFromPage();
  }
  /**
   * Custom data values
   */
  public  static final class CustomData extends
      com.google.protobuf.GeneratedMessageLite<
          CustomData, CustomData.Builder> implements
      CustomDataOrBuilder {
    /**
     * CustomData holds a repeated XProperty list and nothing else. The list starts as the shared
     * empty list, which refuses changes until ensurePropertiesIsMutable copies it.
     */
    private CustomData() {
      properties_ = emptyProtobufList();
    }
    private byte memoizedIsInitialized = -1;
    public static final int PROPERTIES_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<com.kj.xnode.proto.XType.XProperty> properties_;
    /**
     * <code>repeated XProperty properties = 1;</code>
     *
     * <pre>
     * List of properties of this event
     * </pre>
     */
    public java.util.List<com.kj.xnode.proto.XType.XProperty> getPropertiesList() {
      // Returns the backing list itself, not a copy. On a message that has been made immutable,
      // this list refuses changes.
      return properties_;
    }
    /**
     * <code>repeated XProperty properties = 1;</code>
     *
     * <pre>
     * List of properties of this event
     * </pre>
     */
    public java.util.List<? extends com.kj.xnode.proto.XType.XPropertyOrBuilder>
        getPropertiesOrBuilderList() {
      return properties_;
    }
    /**
     * <code>repeated XProperty properties = 1;</code>
     *
     * <pre>
     * List of properties of this event
     * </pre>
     */
    public int getPropertiesCount() {
      return properties_.size();
    }
    /**
     * <code>repeated XProperty properties = 1;</code>
     *
     * <pre>
     * List of properties of this event
     * </pre>
     */
    public com.kj.xnode.proto.XType.XProperty getProperties(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0..getPropertiesCount()-1.
      return properties_.get(index);
    }
    /**
     * <code>repeated XProperty properties = 1;</code>
     *
     * <pre>
     * List of properties of this event
     * </pre>
     */
    public com.kj.xnode.proto.XType.XPropertyOrBuilder getPropertiesOrBuilder(
        int index) {
      return properties_.get(index);
    }
    /**
     * Replaces a frozen or shared list with a mutable copy before the first change, so a list
     * already handed out with a built message is never altered.
     */
    private void ensurePropertiesIsMutable() {
      if (!properties_.isModifiable()) {
        properties_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(properties_);
        }
    }

    /**
     * <code>repeated XProperty properties = 1;</code>
     */
    private void setProperties(
        int index, com.kj.xnode.proto.XType.XProperty value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensurePropertiesIsMutable();
      // index must lie in 0..count-1. List.set throws IndexOutOfBoundsException otherwise.
      properties_.set(index, value);
    }
    /**
     * <code>repeated XProperty properties = 1;</code>
     */
    private void setProperties(
        int index, com.kj.xnode.proto.XType.XProperty.Builder builderForValue) {
      ensurePropertiesIsMutable();
      // build() runs here, so changes made to builderForValue afterwards do not reach this list.
      properties_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated XProperty properties = 1;</code>
     */
    private void addProperties(com.kj.xnode.proto.XType.XProperty value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensurePropertiesIsMutable();
      properties_.add(value);
    }
    /**
     * <code>repeated XProperty properties = 1;</code>
     */
    private void addProperties(
        int index, com.kj.xnode.proto.XType.XProperty value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensurePropertiesIsMutable();
      // index may range over 0..count, and count appends at the end.
      properties_.add(index, value);
    }
    /**
     * <code>repeated XProperty properties = 1;</code>
     */
    private void addProperties(
        com.kj.xnode.proto.XType.XProperty.Builder builderForValue) {
      ensurePropertiesIsMutable();
      // build() runs at the time of the call. The entry reflects builderForValue as it is now.
      properties_.add(builderForValue.build());
    }
    /**
     * <code>repeated XProperty properties = 1;</code>
     */
    private void addProperties(
        int index, com.kj.xnode.proto.XType.XProperty.Builder builderForValue) {
      ensurePropertiesIsMutable();
      properties_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated XProperty properties = 1;</code>
     */
    private void addAllProperties(
        java.lang.Iterable<? extends com.kj.xnode.proto.XType.XProperty> values) {
      ensurePropertiesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, properties_);
    }
    /**
     * <code>repeated XProperty properties = 1;</code>
     */
    private void clearProperties() {
      // Swaps in the shared empty list instead of clearing in place, so a list object returned
      // earlier by getPropertiesList keeps its contents.
      properties_ = emptyProtobufList();
    }
    /**
     * <code>repeated XProperty properties = 1;</code>
     */
    private void removeProperties(int index) {
      ensurePropertiesIsMutable();
      // Later elements shift down by one, so indexes held for them change.
      properties_.remove(index);
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Writes one length-delimited record per element, in list order. An empty list writes
      // nothing but the unknown fields.
      for (int i = 0; i < properties_.size(); i++) {
        output.writeMessage(1, properties_.get(i));
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < properties_.size(); i++) {
        // computeMessageSize(1, m) is 1 tag byte plus a length varint plus m's own size. For a
        // 10-byte XProperty this is 1 + 1 + 10 = 12.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, properties_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.kj.xanalytics.proto.XEventData.CustomData parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.CustomData parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.CustomData parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.kj.xanalytics.proto.XEventData.CustomData parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.CustomData parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.CustomData parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.CustomData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.CustomData parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.kj.xanalytics.proto.XEventData.CustomData parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.kj.xanalytics.proto.XEventData.CustomData parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.kj.xanalytics.proto.XEventData.CustomData prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Custom data values
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.kj.xanalytics.proto.XEventData.CustomData, Builder>
        implements
        com.kj.xanalytics.proto.XEventData.CustomDataOrBuilder {
      // Construct using com.kj.xanalytics.proto.XEventData.CustomData.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated XProperty properties = 1;</code>
       */
      @java.lang.Override
      public java.util.List<com.kj.xnode.proto.XType.XProperty> getPropertiesList() {
        // Wrapped so callers cannot change the builder's list without going through copyOnWrite.
        return java.util.Collections.unmodifiableList(
            instance.getPropertiesList());
      }
      /**
       * <code>repeated XProperty properties = 1;</code>
       */
      @java.lang.Override
      public int getPropertiesCount() {
        return instance.getPropertiesCount();
      }
      /**
       * <code>repeated XProperty properties = 1;</code>
       */
      @java.lang.Override
      public com.kj.xnode.proto.XType.XProperty getProperties(int index) {
        return instance.getProperties(index);
      }
      /**
       * <code>repeated XProperty properties = 1;</code>
       */
      public Builder setProperties(
          int index, com.kj.xnode.proto.XType.XProperty value) {
        copyOnWrite();
        instance.setProperties(index, value);
        return this;
      }
      /**
       * <code>repeated XProperty properties = 1;</code>
       */
      public Builder setProperties(
          int index, com.kj.xnode.proto.XType.XProperty.Builder builderForValue) {
        copyOnWrite();
        instance.setProperties(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated XProperty properties = 1;</code>
       */
      public Builder addProperties(com.kj.xnode.proto.XType.XProperty value) {
        copyOnWrite();
        instance.addProperties(value);
        return this;
      }
      /**
       * <code>repeated XProperty properties = 1;</code>
       */
      public Builder addProperties(
          int index, com.kj.xnode.proto.XType.XProperty value) {
        copyOnWrite();
        instance.addProperties(index, value);
        return this;
      }
      /**
       * <code>repeated XProperty properties = 1;</code>
       */
      public Builder addProperties(
          com.kj.xnode.proto.XType.XProperty.Builder builderForValue) {
        copyOnWrite();
        instance.addProperties(builderForValue);
        return this;
      }
      /**
       * <code>repeated XProperty properties = 1;</code>
       */
      public Builder addProperties(
          int index, com.kj.xnode.proto.XType.XProperty.Builder builderForValue) {
        copyOnWrite();
        instance.addProperties(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated XProperty properties = 1;</code>
       */
      public Builder addAllProperties(
          java.lang.Iterable<? extends com.kj.xnode.proto.XType.XProperty> values) {
        copyOnWrite();
        instance.addAllProperties(values);
        return this;
      }
      /**
       * <code>repeated XProperty properties = 1;</code>
       */
      public Builder clearProperties() {
        copyOnWrite();
        instance.clearProperties();
        return this;
      }
      /**
       * <code>repeated XProperty properties = 1;</code>
       */
      public Builder removeProperties(int index) {
        copyOnWrite();
        instance.removeProperties(index);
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
          return new com.kj.xanalytics.proto.XEventData.CustomData();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Checks each XProperty's own isInitialized, stopping at the first that fails. An empty
          // list passes, since CustomData itself has no required field.
          for (int i = 0; i < getPropertiesCount(); i++) {
            if (!getProperties(i).isInitialized()) {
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
          // Unlike the other messages here, CustomData has state to freeze. After this the list
          // refuses changes, and every mutator must go through ensurePropertiesIsMutable.
          properties_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.kj.xanalytics.proto.XEventData.CustomData other = (com.kj.xanalytics.proto.XEventData.CustomData) arg1;
          // With the merge visitor, other's properties are appended after this message's own, in
          // their order.
          properties_= visitor.visitList(properties_, other.properties_);
          // This block is empty because CustomData keeps no presence bits. A repeated field has no
          // "has" state, only its length.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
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
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // The list may be the shared empty list or a frozen one, so it is replaced by a
                  // mutable copy before the first add. Later occurrences of tag 10 then find it
                  // modifiable.
                  if (!properties_.isModifiable()) {
                    properties_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(properties_);
                  }
                  // Each occurrence of tag 10 appends one XProperty, so entries accumulate in wire
                  // order. The same extensionRegistry is passed down to the nested parse.
                  properties_.add(
                      input.readMessage(com.kj.xnode.proto.XType.XProperty.parser(), extensionRegistry));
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
        // Fall-through target of MERGE_FROM_STREAM above. Keep it adjacent, or a stream merge
        // returns something else.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {              synchronized (com.kj.xanalytics.proto.XEventData.CustomData.class) {                if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.kj.xanalytics.proto.XEventData.CustomData DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CustomData();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kj.xanalytics.proto.XEventData.CustomData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CustomData> PARSER;

    public static com.google.protobuf.Parser<CustomData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface CustomDataOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>repeated XProperty properties = 1;</code>
     *
     * <pre>
     * List of properties of this event
     * </pre>
     */
    java.util.List<com.kj.xnode.proto.XType.XProperty> 
        getPropertiesList();
    /**
     * <code>repeated XProperty properties = 1;</code>
     */
    com.kj.xnode.proto.XType.XProperty getProperties(int index);
    /**
     * <code>repeated XProperty properties = 1;</code>
     */
    int getPropertiesCount();
  }

  /**
   * Fields 301 to 307 must stay unique among the extensions of XEventDataExtension. On the wire,
   * (301 << 3) | 2 = 2410 needs a two-byte varint tag.
   */
  public static final int CUSTOMDATA_FIELD_NUMBER = 301;
  /**
   * A singular message extension. Both defaults passed in are CustomData's own default instance,
   * and the null is the enum map, which only enum-typed extensions use. A new extension added here
   * must also be added in registerAllExtensions.
   */
  public static final
    com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension,
      com.kj.xanalytics.proto.XEventData.CustomData> customData = com.google.protobuf.GeneratedMessageLite
          .newSingularGeneratedExtension(
        com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.CustomData.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.CustomData.getDefaultInstance(),
        null,
        CUSTOMDATA_FIELD_NUMBER,
        com.google.protobuf.WireFormat.FieldType.MESSAGE,
        com.kj.xanalytics.proto.XEventData.CustomData.class);
  /**
   * Second of the seven extensions added in registerAllExtensions.
   */
  public static final int PAGEDATA_FIELD_NUMBER = 302;
  public static final
    com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension,
      com.kj.xanalytics.proto.XEventData.PageData> pageData = com.google.protobuf.GeneratedMessageLite
          .newSingularGeneratedExtension(
        com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.PageData.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.PageData.getDefaultInstance(),
        null,
        PAGEDATA_FIELD_NUMBER,
        com.google.protobuf.WireFormat.FieldType.MESSAGE,
        com.kj.xanalytics.proto.XEventData.PageData.class);
  /**
   * Third of the seven extensions added in registerAllExtensions.
   */
  public static final int NETWORKDATA_FIELD_NUMBER = 303;
  public static final
    com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension,
      com.kj.xanalytics.proto.XEventData.NetworkData> networkData = com.google.protobuf.GeneratedMessageLite
          .newSingularGeneratedExtension(
        com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.NetworkData.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.NetworkData.getDefaultInstance(),
        null,
        NETWORKDATA_FIELD_NUMBER,
        com.google.protobuf.WireFormat.FieldType.MESSAGE,
        com.kj.xanalytics.proto.XEventData.NetworkData.class);
  /**
   * Fourth of the seven extensions added in registerAllExtensions.
   */
  public static final int DEVICEDATA_FIELD_NUMBER = 304;
  public static final
    com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension,
      com.kj.xanalytics.proto.XEventData.DeviceData> deviceData = com.google.protobuf.GeneratedMessageLite
          .newSingularGeneratedExtension(
        com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.DeviceData.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.DeviceData.getDefaultInstance(),
        null,
        DEVICEDATA_FIELD_NUMBER,
        com.google.protobuf.WireFormat.FieldType.MESSAGE,
        com.kj.xanalytics.proto.XEventData.DeviceData.class);
  /**
   * Fifth of the seven extensions added in registerAllExtensions.
   */
  public static final int HARDWAREDATA_FIELD_NUMBER = 305;
  public static final
    com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension,
      com.kj.xanalytics.proto.XEventData.HardwareData> hardwareData = com.google.protobuf.GeneratedMessageLite
          .newSingularGeneratedExtension(
        com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.HardwareData.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.HardwareData.getDefaultInstance(),
        null,
        HARDWAREDATA_FIELD_NUMBER,
        com.google.protobuf.WireFormat.FieldType.MESSAGE,
        com.kj.xanalytics.proto.XEventData.HardwareData.class);
  /**
   * Sixth of the seven extensions added in registerAllExtensions.
   */
  public static final int SHAREDATA_FIELD_NUMBER = 306;
  public static final
    com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension,
      com.kj.xanalytics.proto.XEventData.ShareData> shareData = com.google.protobuf.GeneratedMessageLite
          .newSingularGeneratedExtension(
        com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.ShareData.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.ShareData.getDefaultInstance(),
        null,
        SHAREDATA_FIELD_NUMBER,
        com.google.protobuf.WireFormat.FieldType.MESSAGE,
        com.kj.xanalytics.proto.XEventData.ShareData.class);
  /**
   * Seventh of the seven extensions added in registerAllExtensions.
   */
  public static final int CONNECTIVITYDATA_FIELD_NUMBER = 307;
  public static final
    com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension,
      com.kj.xanalytics.proto.XEventData.ConnectivityData> connectivityData = com.google.protobuf.GeneratedMessageLite
          .newSingularGeneratedExtension(
        com.kj.xanalytics.proto.XAnalytics.XEvent.XEventDataExtension.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.ConnectivityData.getDefaultInstance(),
        com.kj.xanalytics.proto.XEventData.ConnectivityData.getDefaultInstance(),
        null,
        CONNECTIVITYDATA_FIELD_NUMBER,
        com.google.protobuf.WireFormat.FieldType.MESSAGE,
        com.kj.xanalytics.proto.XEventData.ConnectivityData.class);
}
