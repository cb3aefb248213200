/*
 * Defines two key/value messages and their builders on top of the protobuf-lite runtime. XProperty
 * pairs a string key with a nested XValue. XValue carries a Type tag plus independent optional
 * slots for double, float, signed and unsigned 64/32-bit integers, bool, string, raw bytes, opaque
 * serialized bytes and JSON text. Each message keeps its data in private fields, records which
 * ones were set in bitField0_, and hands parsing, merging, initialization checks and parser
 * creation to the runtime through dynamicMethod. Builders change a private copy of the instance
 * and return it from build. An XProperty counts as complete only when its key, its value and that
 * value's type are all present.
 */
package com.kj.xnode.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder for the nested message types; the private constructor keeps it from ever being
 * instantiated.
 */
public final class XType {
    private XType() {
    }

    /**
     * The body is empty, so the registry passed in comes back unchanged; no message declared here
     * defines extensions.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by XProperty and its Builder, so code can read the key and value and
     * test their presence without knowing whether it holds a finished message or one still being
     * built.
     */
    public interface XPropertyOrBuilder extends
            // @@protoc_insertion_point(interface_extends:XProperty)
            MessageLiteOrBuilder {

        /**
         * required string key = 1;
         */
        boolean hasKey();
        /**
         * required string key = 1;
         */
        String getKey();
        /**
         * required string key = 1;
         */
        com.google.protobuf.ByteString
        getKeyBytes();

        /**
         * required .XValue value = 2;
         */
        boolean hasValue();
        /**
         * required .XValue value = 2;
         */
        XValue getValue();
    }
    /**
     * Key/value pair message; both fields are required, so parsing input that lacks either one, or
     * whose nested value lacks a type, fails the runtime's initialization check.
     */
    public  static final class XProperty extends
            GeneratedMessageLite<
                    XProperty, XProperty.Builder> implements
            // @@protoc_insertion_point(message_implements:XProperty)
            XPropertyOrBuilder {
        /**
         * Starts each instance with an empty key and no value object; both presence bits stay
         * zero, so hasKey and hasValue report false until a setter, a merge or the parser runs.
         */
        private XProperty() {
            key_ = "";
            value_ = null;
        }
        /**
         * Presence bits: 0x1 marks the key as set, 0x2 marks the value as set. writeTo,
         * getSerializedSize and the initialization check consult only these bits, never whether
         * key_ or value_ hold non-default contents.
         */
        private int bitField0_;
        /**
         * Cached result of the initialization check: -1 not yet computed, 0 a required field is
         * missing, 1 complete. It is written only when the caller of IS_INITIALIZED asks for
         * memoizing.
         */
        private byte memoizedIsInitialized = -1;
        public static final int KEY_FIELD_NUMBER = 1;
        private String key_;
        /**
         * required string key = 1;
         */
        public boolean hasKey() {
            // Presence comes from the bit, not the content, so a key explicitly set to an empty
            // string still reports true and is written out.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * required string key = 1;
         */
        public String getKey() {
            return key_;
        }
        /**
         * required string key = 1;
         */
        public com.google.protobuf.ByteString
        getKeyBytes() {
            // Encodes the stored String to UTF-8 on every call, so each call allocates a new
            // ByteString; keep the result if it is needed more than once.
            return com.google.protobuf.ByteString.copyFromUtf8(key_);
        }
        /**
         * required string key = 1;
         */
        private void setKey(
                String value) {
            // Null is rejected before the presence bit is touched, so a failed call leaves the
            // message exactly as it was.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            key_ = value;
        }
        /**
         * required string key = 1;
         */
        private void clearKey() {
            bitField0_ = (bitField0_ & ~0x00000001);
            // Resets the text to the default instance's key, the same value a fresh instance
            // starts with, after the presence bit has been cleared.
            key_ = getDefaultInstance().getKey();
        }
        /**
         * required string key = 1;
         */
        private void setKeyBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            // Decodes the bytes as UTF-8 and stores only the resulting String; getKeyBytes
            // re-encodes it whenever bytes are requested.
            key_ = value.toStringUtf8();
        }

        public static final int VALUE_FIELD_NUMBER = 2;
        /**
         * Stays null until set, merged or parsed; getValue substitutes the shared default XValue,
         * so callers of the getter never receive null.
         */
        private XValue value_;
        /**
         * required .XValue value = 2;
         */
        public boolean hasValue() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * required .XValue value = 2;
         */
        public XValue getValue() {
            // When unset this returns the default XValue, whose getType reports TYPE_DOUBLE; call
            // hasValue first to tell an absent value from one present with default contents.
            return value_ == null ? XValue.getDefaultInstance() : value_;
        }
        /**
         * required .XValue value = 2;
         */
        private void setValue(XValue value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores the caller's reference directly; XValue instances are not changed after
            // build, so sharing the object is harmless.
            value_ = value;
            bitField0_ |= 0x00000002;
        }
        /**
         * required .XValue value = 2;
         */
        private void setValue(
                XValue.Builder builderForValue) {
            // build on the sub-builder enforces XValue's required type, so passing a builder
            // without a type throws here, unlike mergeValue, which goes through buildPartial and
            // accepts a value without a type.
            value_ = builderForValue.build();
            bitField0_ |= 0x00000002;
        }
        /**
         * required .XValue value = 2;
         */
        private void mergeValue(XValue value) {
            // Field-by-field merge happens only when a non-default value is already held. Example:
            // existing {type=TYPE_INT32, int32_value=5} merged with {string_value="a"} gives all
            // three fields set, and the type survives because the incoming side lacks one.
            // Otherwise the incoming reference simply replaces the old one.
            if (value_ != null &&
                    value_ != XValue.getDefaultInstance()) {
                value_ =
                        XValue.newBuilder(value_).mergeFrom(value).buildPartial();
            } else {
                value_ = value;
            }
            bitField0_ |= 0x00000002;
        }
        /**
         * required .XValue value = 2;
         */
        private void clearValue() {
            // Dropping the reference makes getValue fall back to the default instance again, and
            // clearing the bit keeps the field out of writeTo.
            value_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        /**
         * Writes the key and then the value, skipping any field whose presence bit is clear. It
         * ends with the unknown fields kept from parsing, so data this class does not recognise
         * survives a parse and re-serialize round trip.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeString(1, getKey());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // writeMessage emits the tag, then a length prefix taken from the nested value's
                // getSerializedSize, then the nested bytes, so the nested size must already be
                // correct at this point.
                output.writeMessage(2, getValue());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 means no size has been computed yet; any other number is a cached result from an
            // earlier call and is returned as it stands.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Example: key "ab" costs one tag byte (10), one length byte (2) and two data
                // bytes, 4 bytes in all.
                size += CodedOutputStream
                        .computeStringSize(1, getKey());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, getValue());
            }
            // Unknown fields count toward the size because writeTo emits them too; leaving them
            // out would make an enclosing message's length prefix too short for the bytes actually
            // written.
            size += unknownFields.getSerializedSize();
            // The cache is never invalidated in this class, so it relies on the message staying
            // unchanged once its size has been asked for.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Every parse overload below delegates to the runtime's static helpers with
         * DEFAULT_INSTANCE as the prototype. Those helpers fill a new instance through
         * MERGE_FROM_STREAM and then check required fields, throwing
         * InvalidProtocolBufferException when the key, the value or the value's type is missing.
         */
        public static XProperty parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static XProperty parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static XProperty parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static XProperty parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static XProperty parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static XProperty parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * sit back to back in one stream; the library returns null when the stream is already at
         * its end.
         */
        public static XProperty parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static XProperty parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Parsing stops when readTag reports 0, which happens at the end of the input or at a
         * limit currently pushed on the coded stream.
         */
        public static XProperty parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static XProperty parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder begins by wrapping the immutable default instance and makes its own mutable
         * copy on the first write, so the shared default is never altered.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Starts from an empty builder and merges the prototype into it, so each field set in the
         * prototype is set in the builder, while the prototype itself remains untouched.
         */
        public static Builder newBuilder(XProperty prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable staging object for XProperty. Reads are forwarded to the wrapped instance; each
         * write first calls copyOnWrite, so a message already returned by build does not change
         * when the builder is edited afterwards.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        XProperty, Builder> implements
                // @@protoc_insertion_point(builder_implements:XProperty)
                XPropertyOrBuilder {
            // Construct using XProperty.newBuilder()
            private Builder() {
                // Wraps the shared default instance until the first mutation swaps in a private
                // copy.
                super(DEFAULT_INSTANCE);
            }


            /**
             * required string key = 1;
             */
            public boolean hasKey() {
                return instance.hasKey();
            }
            /**
             * required string key = 1;
             */
            public String getKey() {
                return instance.getKey();
            }
            /**
             * required string key = 1;
             */
            public com.google.protobuf.ByteString
            getKeyBytes() {
                return instance.getKeyBytes();
            }
            /**
             * required string key = 1;
             */
            public Builder setKey(
                    String value) {
                // Without copyOnWrite the private setter would write into whatever instance the
                // builder currently wraps, which could be the immutable default or a message
                // handed out earlier by build.
                copyOnWrite();
                instance.setKey(value);
                return this;
            }
            /**
             * required string key = 1;
             */
            public Builder clearKey() {
                copyOnWrite();
                instance.clearKey();
                return this;
            }
            /**
             * required string key = 1;
             */
            public Builder setKeyBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setKeyBytes(value);
                return this;
            }

            /**
             * required .XValue value = 2;
             */
            public boolean hasValue() {
                return instance.hasValue();
            }
            /**
             * required .XValue value = 2;
             */
            public XValue getValue() {
                return instance.getValue();
            }
            /**
             * required .XValue value = 2;
             */
            public Builder setValue(XValue value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }
            /**
             * required .XValue value = 2;
             */
            public Builder setValue(
                    XValue.Builder builderForValue) {
                copyOnWrite();
                instance.setValue(builderForValue);
                return this;
            }
            /**
             * required .XValue value = 2;
             */
            public Builder mergeValue(XValue value) {
                // Follows the same rules as the instance's mergeValue: an existing non-default
                // value is combined field by field, and otherwise the argument replaces it.
                copyOnWrite();
                instance.mergeValue(value);
                return this;
            }
            /**
             * required .XValue value = 2;
             */
            public Builder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:XProperty)
        }
        /**
         * Single hook through which the runtime asks for the message-specific operations it cannot
         * perform generically; each case below handles one MethodToInvoke, and any other request
         * ends in UnsupportedOperationException.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh mutable instance that the runtime fills while parsing or uses as a
                    // builder's private copy.
                    return new XProperty();
                }
                case IS_INITIALIZED: {
                    // A cached answer short-circuits the checks; by the runtime's convention a
                    // non-null return means initialized and null means a required field is
                    // missing.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg0 says whether to store the answer; when it is false the checks still run
                    // but the cache stays at -1 for the next caller.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasKey()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasValue()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // The nested XValue is checked too, so a property whose value has no type is
                    // incomplete even though hasValue reports true.
                    if (!getValue().isInitialized()) {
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
                    // Nothing needs freezing: no field holds a list or map, only a String, a
                    // nested message reference and the presence bits.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // The visitor decides how each pair of fields combines; for a merge, a field
                    // that other has set takes other's value here.
                    Visitor visitor = (Visitor) arg0;
                    XProperty other = (XProperty) arg1;
                    key_ = visitor.visitString(
                            hasKey(), key_,
                            other.hasKey(), other.key_);
                    // When both sides hold a value, visitMessage combines the two nested messages
                    // rather than replacing one with the other, so merging two properties merges
                    // their XValue fields.
                    value_ = (XValue) visitor.visitMessage(value_, other.value_);
                    // Only the merge visitor updates presence; ORing the bits marks every field
                    // set in other as set here. Example: this has only a key (0x1), other has only
                    // a value (0x2), and the result is 0x3.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite
                            extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // Each tag packs the field number and wire type as (number << 3) |
                            // type, so field 1, length-delimited, is 1<<3|2 = 10, and field 2 is
                            // 2<<3|2 = 18.
                            int tag = input.readTag();
                            switch (tag) {
                                // A zero tag ends the loop: it marks the end of the input or of
                                // the length-limited region of an enclosing message.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unrecognised tags are stored in unknownFields for later
                                    // re-emission by writeTo; parseUnknownField returns false on
                                    // an end-group tag, which also stops the loop.
                                    if (!parseUnknownField(
                                            tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // A later occurrence of field 1 overwrites an earlier one, the
                                // usual last-one-wins rule for non-message fields.
                                case 10: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000001;
                                    key_ = s;
                                    break;
                                }
                                case 18: {
                                    XValue.Builder subBuilder = null;
                                    // A repeated occurrence of field 2 is merged into the value
                                    // already read instead of replacing it, which is how protobuf
                                    // combines concatenated encodings of the same message.
                                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                        subBuilder = value_.toBuilder();
                                    }
                                    value_ = input.readMessage(XValue.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(value_);
                                        value_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000002;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse failures are
                        // wrapped in RuntimeException, with the partly filled message attached to
                        // the protobuf exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are first turned into InvalidProtocolBufferException,
                        // so malformed data and stream failures both travel inside the wrapper as
                        // the same exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Reached either directly or by falling through after a successful parse; the
                    // parsed data lives in this instance itself, not in the object returned here.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: volatile PARSER lets the unlocked first read see a
                    // fully built parser, and the second test inside the lock keeps concurrent
                    // first callers from each creating one.
                    if (PARSER == null) {
                        synchronized (XProperty.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:XProperty)
        private static final XProperty DEFAULT_INSTANCE;
        static {
            // Created once when the class loads and made immutable; builders, getValue's fallback
            // and clearKey all read from this shared instance.
            DEFAULT_INSTANCE = new XProperty();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static XProperty getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created lazily in the GET_PARSER case and then reused for every parse.
         */
        private static volatile com.google.protobuf.Parser<XProperty> PARSER;

        public static com.google.protobuf.Parser<XProperty> parser() {
            // Reaches GET_PARSER through dynamicMethod, so the first call creates the parser and
            // later calls reuse it.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read view over one XValue shared by the message and its builder; every value field has its
     * own has-method because the fields are independent and several may be set at once.
     */
    public interface XValueOrBuilder extends
            // @@protoc_insertion_point(interface_extends:XValue)
            MessageLiteOrBuilder {

        /**
         * required .XValue.Type type = 1 [default = TYPE_DOUBLE];
         */
        boolean hasType();
        /**
         * required .XValue.Type type = 1 [default = TYPE_DOUBLE];
         */
        XValue.Type getType();

        /**
         * optional double double_value = 2;
         */
        boolean hasDoubleValue();
        /**
         * optional double double_value = 2;
         */
        double getDoubleValue();

        /**
         * optional float float_value = 3;
         */
        boolean hasFloatValue();
        /**
         * optional float float_value = 3;
         */
        float getFloatValue();

        /**
         * optional int64 int64_value = 4;
         */
        boolean hasInt64Value();
        /**
         * optional int64 int64_value = 4;
         */
        long getInt64Value();

        /**
         * optional uint64 uint64_value = 5;
         */
        boolean hasUint64Value();
        /**
         * optional uint64 uint64_value = 5;
         */
        long getUint64Value();

        /**
         * optional int32 int32_value = 6;
         */
        boolean hasInt32Value();
        /**
         * optional int32 int32_value = 6;
         */
        int getInt32Value();

        /**
         * optional uint32 uint32_value = 7;
         */
        boolean hasUint32Value();
        /**
         * optional uint32 uint32_value = 7;
         */
        int getUint32Value();

        /**
         * optional bool bool_value = 8;
         */
        boolean hasBoolValue();
        /**
         * optional bool bool_value = 8;
         */
        boolean getBoolValue();

        /**
         * optional string string_value = 9;
         */
        boolean hasStringValue();
        /**
         * optional string string_value = 9;
         */
        String getStringValue();
        /**
         * optional string string_value = 9;
         */
        com.google.protobuf.ByteString
        getStringValueBytes();

        /**
         * optional bytes bytes_value = 10;
         */
        boolean hasBytesValue();
        /**
         * optional bytes bytes_value = 10;
         */
        com.google.protobuf.ByteString getBytesValue();

        /**
         * 用户自定义的序列化对象（其实就是二进制）
         *
         * optional bytes message_value = 11;
         */
        boolean hasMessageValue();
        /**
         * 用户自定义的序列化对象（其实就是二进制）
         *
         * optional bytes message_value = 11;
         */
        com.google.protobuf.ByteString getMessageValue();

        /**
         * JSON 对象/数组
         *
         * optional string json_value = 12;
         */
        boolean hasJsonValue();
        /**
         * JSON 对象/数组
         *
         * optional string json_value = 12;
         */
        String getJsonValue();
        /**
         * JSON 对象/数组
         *
         * optional string json_value = 12;
         */
        com.google.protobuf.ByteString
        getJsonValueBytes();
    }
    /**
     * XValue 为值的基本类型对象，并且 XValue 不允许嵌套。
     * 字段一共分以下类型：类型，基本值，二进制对象，JSON 对象四大类。
     */
    public  static final class XValue extends
            GeneratedMessageLite<
                    XValue, XValue.Builder> implements
            // @@protoc_insertion_point(message_implements:XValue)
            XValueOrBuilder {
        /**
         * XValue holds one typed value: type_ names its kind, and each kind has a separate field.
         * Nothing in this class checks that the value field set matches type_. The constructor
         * puts type_ at 1, the number of TYPE_DOUBLE, and empty string and byte defaults into the
         * reference fields; numeric fields keep Java's zero defaults and no presence bit is set.
         */
        private XValue() {
            type_ = 1;
            stringValue_ = "";
            bytesValue_ = com.google.protobuf.ByteString.EMPTY;
            messageValue_ = com.google.protobuf.ByteString.EMPTY;
            jsonValue_ = "";
        }
        /**
         * Protobuf enum {@code XValue.Type}
         */
        public enum Type
                implements com.google.protobuf.Internal.EnumLite {
            /**
             * <code>TYPE_DOUBLE = 1;</code>
             */
            TYPE_DOUBLE(1),
            /**
             * <code>TYPE_FLOAT = 2;</code>
             */
            TYPE_FLOAT(2),
            /**
             * <code>TYPE_INT64 = 3;</code>
             */
            TYPE_INT64(3),
            /**
             * <code>TYPE_UINT64 = 4;</code>
             */
            TYPE_UINT64(4),
            /**
             * <code>TYPE_INT32 = 5;</code>
             */
            TYPE_INT32(5),
            /**
             * <code>TYPE_UINT32 = 6;</code>
             */
            TYPE_UINT32(6),
            /**
             * <code>TYPE_BOOL = 7;</code>
             */
            TYPE_BOOL(7),
            /**
             * <code>TYPE_STRING = 8;</code>
             */
            TYPE_STRING(8),
            /**
             * <code>TYPE_BYTES = 9;</code>
             */
            TYPE_BYTES(9),
            /**
             * <pre>
             * 用户自定义的序列化对象（其实就是二进制）
             * </pre>
             *
             * <code>TYPE_MESSAGE = 10;</code>
             */
            TYPE_MESSAGE(10),
            /**
             * <pre>
             * JSON 对象/数组
             * </pre>
             *
             * <code>TYPE_JSON = 11;</code>
             */
            TYPE_JSON(11),
            /**
             * <pre>
             * 空（注意区别于 nil）
             * </pre>
             *
             * <code>TYPE_NULL = 12;</code>
             */
            TYPE_NULL(12),
            /**
             * The lone semicolon closes the list of constants so that fields and methods can
             * follow in the enum body.
             */
            ;

            /**
             * <code>TYPE_DOUBLE = 1;</code>
             */
            public static final int TYPE_DOUBLE_VALUE = 1;
            /**
             * <code>TYPE_FLOAT = 2;</code>
             */
            public static final int TYPE_FLOAT_VALUE = 2;
            /**
             * <code>TYPE_INT64 = 3;</code>
             */
            public static final int TYPE_INT64_VALUE = 3;
            /**
             * <code>TYPE_UINT64 = 4;</code>
             */
            public static final int TYPE_UINT64_VALUE = 4;
            /**
             * <code>TYPE_INT32 = 5;</code>
             */
            public static final int TYPE_INT32_VALUE = 5;
            /**
             * <code>TYPE_UINT32 = 6;</code>
             */
            public static final int TYPE_UINT32_VALUE = 6;
            /**
             * <code>TYPE_BOOL = 7;</code>
             */
            public static final int TYPE_BOOL_VALUE = 7;
            /**
             * <code>TYPE_STRING = 8;</code>
             */
            public static final int TYPE_STRING_VALUE = 8;
            /**
             * <code>TYPE_BYTES = 9;</code>
             */
            public static final int TYPE_BYTES_VALUE = 9;
            /**
             * <pre>
             * 用户自定义的序列化对象（其实就是二进制）
             * </pre>
             *
             * <code>TYPE_MESSAGE = 10;</code>
             */
            public static final int TYPE_MESSAGE_VALUE = 10;
            /**
             * <pre>
             * JSON 对象/数组
             * </pre>
             *
             * <code>TYPE_JSON = 11;</code>
             */
            public static final int TYPE_JSON_VALUE = 11;
            /**
             * <pre>
             * 空（注意区别于 nil）
             * </pre>
             *
             * <code>TYPE_NULL = 12;</code>
             */
            public static final int TYPE_NULL_VALUE = 12;


            /**
             * Returns the wire number given to the constructor, not ordinal(): TYPE_JSON has
             * ordinal 10 but number 11, and setType stores 11 in type_.
             */
            @Override
            public final int getNumber() {
                return value;
            }

            @Deprecated
            public static Type valueOf(int value) {
                // Older entry point that behaves exactly like forNumber, including returning null
                // for unknown numbers.
                return forNumber(value);
            }

            /**
             * Maps the wire numbers 1 to 12 onto constants; anything else, such as 0 or 13, gives
             * null. The parser then treats the number as unknown, and getType falls back to
             * TYPE_DOUBLE.
             */
            public static Type forNumber(int value) {
                switch (value) {
                    case 1: return TYPE_DOUBLE;
                    case 2: return TYPE_FLOAT;
                    case 3: return TYPE_INT64;
                    case 4: return TYPE_UINT64;
                    case 5: return TYPE_INT32;
                    case 6: return TYPE_UINT32;
                    case 7: return TYPE_BOOL;
                    case 8: return TYPE_STRING;
                    case 9: return TYPE_BYTES;
                    case 10: return TYPE_MESSAGE;
                    case 11: return TYPE_JSON;
                    case 12: return TYPE_NULL;
                    default: return null;
                }
            }

            public static com.google.protobuf.Internal.EnumLiteMap<Type>
            internalGetValueMap() {
                return internalValueMap;
            }
            /**
             * Lookup table the runtime can use to resolve enum numbers; it delegates to forNumber
             * and so also yields null for numbers outside 1 to 12.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<
                    Type> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<Type>() {
                        public Type findValueByNumber(int number) {
                            return Type.forNumber(number);
                        }
                    };

            private final int value;

            private Type(int value) {
                this.value = value;
            }

            // @@protoc_insertion_point(enum_scope:XValue.Type)
        }

        /**
         * Presence bits, one per field in field-number order: field n uses bit 1 << (n-1), so type
         * is 0x1, double 0x2, float 0x4, int64 0x8, uint64 0x10, int32 0x20, uint32 0x40, bool
         * 0x80, string 0x100, bytes 0x200, message bytes 0x400 and JSON 0x800.
         */
        private int bitField0_;
        private byte memoizedIsInitialized = -1;
        public static final int TYPE_FIELD_NUMBER = 1;
        /**
         * Holds the numeric form of the type. It is assigned by the constructor, setType,
         * clearType, VISIT, or the parser when it reads a recognised number.
         */
        private int type_;
        /**
         * required .XValue.Type type = 1 [default = TYPE_DOUBLE];
         */
        public boolean hasType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * required .XValue.Type type = 1 [default = TYPE_DOUBLE];
         */
        public XValue.Type getType() {
            // Converts the stored number back to a constant and falls back to TYPE_DOUBLE, the
            // declared default, when it matches none; only hasType tells whether a type was really
            // set.
            XValue.Type result = XValue.Type.forNumber(type_);
            return result == null ? XValue.Type.TYPE_DOUBLE : result;
        }
        /**
         * required .XValue.Type type = 1 [default = TYPE_DOUBLE];
         */
        private void setType(XValue.Type value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            type_ = value.getNumber();
        }
        /**
         * required .XValue.Type type = 1 [default = TYPE_DOUBLE];
         */
        private void clearType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            // Back to 1, the number of TYPE_DOUBLE, so getType reports the default once again.
            type_ = 1;
        }

        public static final int DOUBLEVALUE_FIELD_NUMBER = 2;
        /**
         * A primitive has no null state, so hasDoubleValue is the only way to tell an explicit 0.0
         * from a field that was never set.
         */
        private double doubleValue_;
        /**
         * optional double double_value = 2;
         */
        public boolean hasDoubleValue() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * optional double double_value = 2;
         */
        public double getDoubleValue() {
            return doubleValue_;
        }
        /**
         * optional double double_value = 2;
         */
        private void setDoubleValue(double value) {
            // Even 0.0 sets the presence bit, so the field is written out and counts as present
            // after a round trip.
            bitField0_ |= 0x00000002;
            doubleValue_ = value;
        }
        /**
         * optional double double_value = 2;
         */
        private void clearDoubleValue() {
            bitField0_ = (bitField0_ & ~0x00000002);
            doubleValue_ = 0D;
        }

        public static final int FLOATVALUE_FIELD_NUMBER = 3;
        private float floatValue_;
        /**
         * optional float float_value = 3;
         */
        public boolean hasFloatValue() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * optional float float_value = 3;
         */
        public float getFloatValue() {
            return floatValue_;
        }
        /**
         * optional float float_value = 3;
         */
        private void setFloatValue(float value) {
            bitField0_ |= 0x00000004;
            floatValue_ = value;
        }
        /**
         * optional float float_value = 3;
         */
        private void clearFloatValue() {
            bitField0_ = (bitField0_ & ~0x00000004);
            floatValue_ = 0F;
        }

        public static final int INT64VALUE_FIELD_NUMBER = 4;
        private long int64Value_;
        /**
         * optional int64 int64_value = 4;
         */
        public boolean hasInt64Value() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * optional int64 int64_value = 4;
         */
        public long getInt64Value() {
            return int64Value_;
        }
        /**
         * optional int64 int64_value = 4;
         */
        private void setInt64Value(long value) {
            bitField0_ |= 0x00000008;
            int64Value_ = value;
        }
        /**
         * optional int64 int64_value = 4;
         */
        private void clearInt64Value() {
            bitField0_ = (bitField0_ & ~0x00000008);
            int64Value_ = 0L;
        }

        public static final int UINT64VALUE_FIELD_NUMBER = 5;
        private long uint64Value_;
        /**
         * optional uint64 uint64_value = 5;
         */
        public boolean hasUint64Value() {
            // Java has no unsigned long, so uint64 values above Long.MAX_VALUE come back negative:
            // 18446744073709551615 reads as -1L, and Long.toUnsignedString recovers the decimal
            // form.
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        /**
         * optional uint64 uint64_value = 5;
         */
        public long getUint64Value() {
            return uint64Value_;
        }
        /**
         * optional uint64 uint64_value = 5;
         */
        private void setUint64Value(long value) {
            bitField0_ |= 0x00000010;
            uint64Value_ = value;
        }
        /**
         * optional uint64 uint64_value = 5;
         */
        private void clearUint64Value() {
            bitField0_ = (bitField0_ & ~0x00000010);
            uint64Value_ = 0L;
        }

        public static final int INT32VALUE_FIELD_NUMBER = 6;
        private int int32Value_;
        /**
         * optional int32 int32_value = 6;
         */
        public boolean hasInt32Value() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        /**
         * optional int32 int32_value = 6;
         */
        public int getInt32Value() {
            return int32Value_;
        }
        /**
         * optional int32 int32_value = 6;
         */
        private void setInt32Value(int value) {
            bitField0_ |= 0x00000020;
            int32Value_ = value;
        }
        /**
         * optional int32 int32_value = 6;
         */
        private void clearInt32Value() {
            bitField0_ = (bitField0_ & ~0x00000020);
            int32Value_ = 0;
        }

        public static final int UINT32VALUE_FIELD_NUMBER = 7;
        private int uint32Value_;
        /**
         * optional uint32 uint32_value = 7;
         */
        public boolean hasUint32Value() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        /**
         * optional uint32 uint32_value = 7;
         */
        public int getUint32Value() {
            // The uint32 value arrives in a signed int: 4294967295 is returned as -1, and
            // Integer.toUnsignedLong(-1) gives 4294967295 again.
            return uint32Value_;
        }
        /**
         * optional uint32 uint32_value = 7;
         */
        private void setUint32Value(int value) {
            bitField0_ |= 0x00000040;
            uint32Value_ = value;
        }
        /**
         * optional uint32 uint32_value = 7;
         */
        private void clearUint32Value() {
            bitField0_ = (bitField0_ & ~0x00000040);
            uint32Value_ = 0;
        }

        public static final int BOOLVALUE_FIELD_NUMBER = 8;
        private boolean boolValue_;
        /**
         * optional bool bool_value = 8;
         */
        public boolean hasBoolValue() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }
        /**
         * optional bool bool_value = 8;
         */
        public boolean getBoolValue() {
            return boolValue_;
        }
        /**
         * optional bool bool_value = 8;
         */
        private void setBoolValue(boolean value) {
            bitField0_ |= 0x00000080;
            boolValue_ = value;
        }
        /**
         * optional bool bool_value = 8;
         */
        private void clearBoolValue() {
            bitField0_ = (bitField0_ & ~0x00000080);
            boolValue_ = false;
        }

        public static final int STRINGVALUE_FIELD_NUMBER = 9;
        private String stringValue_;
        /**
         * optional string string_value = 9;
         */
        public boolean hasStringValue() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }
        /**
         * optional string string_value = 9;
         */
        public String getStringValue() {
            return stringValue_;
        }
        /**
         * optional string string_value = 9;
         */
        public com.google.protobuf.ByteString
        getStringValueBytes() {
            // Re-encodes the stored String on each call, allocating a new ByteString every time.
            return com.google.protobuf.ByteString.copyFromUtf8(stringValue_);
        }
        /**
         * optional string string_value = 9;
         */
        private void setStringValue(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000100;
            stringValue_ = value;
        }
        /**
         * optional string string_value = 9;
         */
        private void clearStringValue() {
            bitField0_ = (bitField0_ & ~0x00000100);
            // Resets the text to the default instance's string, the same value a freshly
            // constructed XValue holds.
            stringValue_ = getDefaultInstance().getStringValue();
        }
        /**
         * optional string string_value = 9;
         */
        private void setStringValueBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000100;
            // ByteString.toStringUtf8 replaces malformed UTF-8 sequences instead of rejecting
            // them, so invalid bytes are stored as replacement characters.
            stringValue_ = value.toStringUtf8();
        }

        public static final int BYTESVALUE_FIELD_NUMBER = 10;
        private com.google.protobuf.ByteString bytesValue_;
        /**
         * optional bytes bytes_value = 10;
         */
        public boolean hasBytesValue() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }
        /**
         * optional bytes bytes_value = 10;
         */
        public com.google.protobuf.ByteString getBytesValue() {
            return bytesValue_;
        }
        /**
         * optional bytes bytes_value = 10;
         */
        private void setBytesValue(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000200;
            // ByteString is immutable, so holding the caller's reference cannot expose this
            // message to later changes made on the caller's side.
            bytesValue_ = value;
        }
        /**
         * optional bytes bytes_value = 10;
         */
        private void clearBytesValue() {
            bitField0_ = (bitField0_ & ~0x00000200);
            bytesValue_ = getDefaultInstance().getBytesValue();
        }

        public static final int MESSAGEVALUE_FIELD_NUMBER = 11;
        /**
         * Opaque bytes kept apart from bytes_value; this class neither parses nor validates them,
         * and callers decide what they encode.
         */
        private com.google.protobuf.ByteString messageValue_;
        /**
         * 用户自定义的序列化对象（其实就是二进制）
         *
         * optional bytes message_value = 11;
         */
        public boolean hasMessageValue() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }
        /**
         * 用户自定义的序列化对象（其实就是二进制）
         *
         * optional bytes message_value = 11;
         */
        public com.google.protobuf.ByteString getMessageValue() {
            return messageValue_;
        }
        /**
         * 用户自定义的序列化对象（其实就是二进制）
         *
         * optional bytes message_value = 11;
         */
        private void setMessageValue(com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000400;
            messageValue_ = value;
        }
        /**
         * 用户自定义的序列化对象（其实就是二进制）
         *
         * optional bytes message_value = 11;
         */
        private void clearMessageValue() {
            bitField0_ = (bitField0_ & ~0x00000400);
            messageValue_ = getDefaultInstance().getMessageValue();
        }

        public static final int JSONVALUE_FIELD_NUMBER = 12;
        /**
         * JSON text kept as a plain String; nothing here parses it or checks that it is
         * well-formed.
         */
        private String jsonValue_;
        /**
         * JSON 对象/数组
         *
         * optional string json_value = 12;
         */
        public boolean hasJsonValue() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }
        /**
         * JSON 对象/数组
         *
         * optional string json_value = 12;
         */
        public String getJsonValue() {
            return jsonValue_;
        }
        /**
         * JSON 对象/数组
         *
         * optional string json_value = 12;
         */
        public com.google.protobuf.ByteString
        getJsonValueBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(jsonValue_);
        }
        /**
         * JSON 对象/数组
         *
         * optional string json_value = 12;
         */
        private void setJsonValue(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000800;
            jsonValue_ = value;
        }
        /**
         * JSON 对象/数组
         *
         * optional string json_value = 12;
         */
        private void clearJsonValue() {
            bitField0_ = (bitField0_ & ~0x00000800);
            jsonValue_ = getDefaultInstance().getJsonValue();
        }
        /**
         * JSON 对象/数组
         *
         * optional string json_value = 12;
         */
        private void setJsonValueBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000800;
            jsonValue_ = value.toStringUtf8();
        }

        /**
         * Emits fields in ascending field number and only those whose bit is set: a value built
         * with just a type and int32_value writes exactly two fields, followed by any unknown ones
         * kept from parsing.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Writes the stored number as a varint: TYPE_STRING becomes tag byte 8 followed by
                // value byte 8.
                output.writeEnum(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Fixed eight-byte encoding whatever the value, after the one-byte tag 17.
                output.writeDouble(2, doubleValue_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // Fixed four-byte encoding after the one-byte tag 29.
                output.writeFloat(3, floatValue_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // Plain varint without zigzag, so any negative int64 takes 10 bytes after the tag.
                output.writeInt64(4, int64Value_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeUInt64(5, uint64Value_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                // Negative int32 values are sign-extended to 64 bits on the wire, so -1 also costs
                // 10 bytes plus the tag.
                output.writeInt32(6, int32Value_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                // The int is written as an unsigned 32-bit number: Java -1 goes out as 4294967295,
                // which takes 5 varint bytes.
                output.writeUInt32(7, uint32Value_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBool(8, boolValue_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeString(9, getStringValue());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBytes(10, bytesValue_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeBytes(11, messageValue_);
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                output.writeString(12, getJsonValue());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Returns a size cached by an earlier call; -1 means it has not been computed yet.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Example: TYPE_JSON (11) costs one tag byte plus one value byte, 2 bytes.
                size += CodedOutputStream
                        .computeEnumSize(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Always 9 bytes: the one-byte tag plus eight data bytes.
                size += CodedOutputStream
                        .computeDoubleSize(2, doubleValue_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // Always 5 bytes: the one-byte tag plus four data bytes.
                size += CodedOutputStream
                        .computeFloatSize(3, floatValue_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeInt64Size(4, int64Value_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeUInt64Size(5, uint64Value_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeInt32Size(6, int32Value_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeUInt32Size(7, uint32Value_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeBoolSize(8, boolValue_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeStringSize(9, getStringValue());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeBytesSize(10, bytesValue_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream
                        .computeBytesSize(11, messageValue_);
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                size += CodedOutputStream
                        .computeStringSize(12, getJsonValue());
            }
            // Counted because writeTo emits the unknown fields as well; omitting them would
            // understate the length that an enclosing XProperty writes as a prefix.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Like XProperty's overloads, these delegate to runtime helpers that throw
         * InvalidProtocolBufferException when the input lacks the required type field.
         */
        public static XValue parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static XValue parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static XValue parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static XValue parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static XValue parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static XValue parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static XValue parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static XValue parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static XValue parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static XValue parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder over the default instance; the first setter call makes a private copy, so the
         * shared default stays unchanged.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(XValue prototype) {
            // Copies every field set in the prototype into a fresh builder, leaving the prototype
            // untouched.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * XValue 为值的基本类型对象，并且 XValue 不允许嵌套。
         * 字段一共分以下类型：类型，基本值，二进制对象，JSON 对象四大类。
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        XValue, Builder> implements
                // @@protoc_insertion_point(builder_implements:XValue)
                XValueOrBuilder {
            // Construct using XValue.newBuilder()
            private Builder() {
                // The XValue builder forwards reads to its wrapped instance and calls copyOnWrite
                // before every write. It accepts any combination of value fields, and build
                // succeeds only once a type has been set.
                super(DEFAULT_INSTANCE);
            }


            /**
             * required .XValue.Type type = 1 [default = TYPE_DOUBLE];
             */
            public boolean hasType() {
                return instance.hasType();
            }
            /**
             * required .XValue.Type type = 1 [default = TYPE_DOUBLE];
             */
            public XValue.Type getType() {
                return instance.getType();
            }
            /**
             * required .XValue.Type type = 1 [default = TYPE_DOUBLE];
             */
            public Builder setType(XValue.Type value) {
                // setType(null) still runs copyOnWrite before the instance's setter throws
                // NullPointerException; the copy holds the same data, so nothing visible changes.
                copyOnWrite();
                instance.setType(value);
                return this;
            }
            /**
             * required .XValue.Type type = 1 [default = TYPE_DOUBLE];
             */
            public Builder clearType() {
                // After clearing, getType still reports TYPE_DOUBLE but hasType is false, so build
                // fails until a type is set again.
                copyOnWrite();
                instance.clearType();
                return this;
            }

            /**
             * optional double double_value = 2;
             */
            public boolean hasDoubleValue() {
                return instance.hasDoubleValue();
            }
            /**
             * optional double double_value = 2;
             */
            public double getDoubleValue() {
                return instance.getDoubleValue();
            }
            /**
             * optional double double_value = 2;
             */
            public Builder setDoubleValue(double value) {
                copyOnWrite();
                instance.setDoubleValue(value);
                return this;
            }
            /**
             * optional double double_value = 2;
             */
            public Builder clearDoubleValue() {
                copyOnWrite();
                instance.clearDoubleValue();
                return this;
            }

            /**
             * optional float float_value = 3;
             */
            public boolean hasFloatValue() {
                return instance.hasFloatValue();
            }
            /**
             * optional float float_value = 3;
             */
            public float getFloatValue() {
                return instance.getFloatValue();
            }
            /**
             * optional float float_value = 3;
             */
            public Builder setFloatValue(float value) {
                copyOnWrite();
                instance.setFloatValue(value);
                return this;
            }
            /**
             * optional float float_value = 3;
             */
            public Builder clearFloatValue() {
                copyOnWrite();
                instance.clearFloatValue();
                return this;
            }

            /**
             * optional int64 int64_value = 4;
             */
            public boolean hasInt64Value() {
                return instance.hasInt64Value();
            }
            /**
             * optional int64 int64_value = 4;
             */
            public long getInt64Value() {
                return instance.getInt64Value();
            }
            /**
             * optional int64 int64_value = 4;
             */
            public Builder setInt64Value(long value) {
                copyOnWrite();
                instance.setInt64Value(value);
                return this;
            }
            /**
             * optional int64 int64_value = 4;
             */
            public Builder clearInt64Value() {
                copyOnWrite();
                instance.clearInt64Value();
                return this;
            }

            /**
             * optional uint64 uint64_value = 5;
             */
            public boolean hasUint64Value() {
                return instance.hasUint64Value();
            }
            /**
             * optional uint64 uint64_value = 5;
             */
            public long getUint64Value() {
                return instance.getUint64Value();
            }
            /**
             * optional uint64 uint64_value = 5;
             */
            public Builder setUint64Value(long value) {
                // The argument is taken as a raw 64-bit pattern: passing -1L puts
                // 18446744073709551615 on the wire.
                copyOnWrite();
                instance.setUint64Value(value);
                return this;
            }
            /**
             * optional uint64 uint64_value = 5;
             */
            public Builder clearUint64Value() {
                copyOnWrite();
                instance.clearUint64Value();
                return this;
            }

            /**
             * optional int32 int32_value = 6;
             */
            public boolean hasInt32Value() {
                return instance.hasInt32Value();
            }
            /**
             * optional int32 int32_value = 6;
             */
            public int getInt32Value() {
                return instance.getInt32Value();
            }
            /**
             * optional int32 int32_value = 6;
             */
            public Builder setInt32Value(int value) {
                copyOnWrite();
                instance.setInt32Value(value);
                return this;
            }
            /**
             * optional int32 int32_value = 6;
             */
            public Builder clearInt32Value() {
                copyOnWrite();
                instance.clearInt32Value();
                return this;
            }

            /**
             * optional uint32 uint32_value = 7;
             */
            public boolean hasUint32Value() {
                return instance.hasUint32Value();
            }
            /**
             * optional uint32 uint32_value = 7;
             */
            public int getUint32Value() {
                return instance.getUint32Value();
            }
            /**
             * optional uint32 uint32_value = 7;
             */
            public Builder setUint32Value(int value) {
                // The argument is taken as a raw 32-bit pattern: passing -1 puts 4294967295 on the
                // wire.
                copyOnWrite();
                instance.setUint32Value(value);
                return this;
            }
            /**
             * optional uint32 uint32_value = 7;
             */
            public Builder clearUint32Value() {
                copyOnWrite();
                instance.clearUint32Value();
                return this;
            }

            /**
             * optional bool bool_value = 8;
             */
            public boolean hasBoolValue() {
                return instance.hasBoolValue();
            }
            /**
             * optional bool bool_value = 8;
             */
            public boolean getBoolValue() {
                return instance.getBoolValue();
            }
            /**
             * optional bool bool_value = 8;
             */
            public Builder setBoolValue(boolean value) {
                copyOnWrite();
                instance.setBoolValue(value);
                return this;
            }
            /**
             * optional bool bool_value = 8;
             */
            public Builder clearBoolValue() {
                copyOnWrite();
                instance.clearBoolValue();
                return this;
            }

            /**
             * optional string string_value = 9;
             */
            public boolean hasStringValue() {
                return instance.hasStringValue();
            }
            /**
             * optional string string_value = 9;
             */
            public String getStringValue() {
                return instance.getStringValue();
            }
            /**
             * optional string string_value = 9;
             */
            public com.google.protobuf.ByteString
            getStringValueBytes() {
                return instance.getStringValueBytes();
            }
            /**
             * optional string string_value = 9;
             */
            public Builder setStringValue(
                    String value) {
                // Null is rejected by the instance's setter; an empty string is accepted and marks
                // the field present.
                copyOnWrite();
                instance.setStringValue(value);
                return this;
            }
            /**
             * optional string string_value = 9;
             */
            public Builder clearStringValue() {
                copyOnWrite();
                instance.clearStringValue();
                return this;
            }
            /**
             * optional string string_value = 9;
             */
            public Builder setStringValueBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setStringValueBytes(value);
                return this;
            }

            /**
             * optional bytes bytes_value = 10;
             */
            public boolean hasBytesValue() {
                return instance.hasBytesValue();
            }
            /**
             * optional bytes bytes_value = 10;
             */
            public com.google.protobuf.ByteString getBytesValue() {
                return instance.getBytesValue();
            }
            /**
             * optional bytes bytes_value = 10;
             */
            public Builder setBytesValue(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setBytesValue(value);
                return this;
            }
            /**
             * optional bytes bytes_value = 10;
             */
            public Builder clearBytesValue() {
                copyOnWrite();
                instance.clearBytesValue();
                return this;
            }

            /**
             * 用户自定义的序列化对象（其实就是二进制）
             *
             * optional bytes message_value = 11;
             */
            public boolean hasMessageValue() {
                return instance.hasMessageValue();
            }
            /**
             * 用户自定义的序列化对象（其实就是二进制）
             *
             * optional bytes message_value = 11;
             */
            public com.google.protobuf.ByteString getMessageValue() {
                return instance.getMessageValue();
            }
            /**
             * 用户自定义的序列化对象（其实就是二进制）
             *
             * optional bytes message_value = 11;
             */
            public Builder setMessageValue(com.google.protobuf.ByteString value) {
                // The bytes are stored and later written without inspection; only the presence bit
                // distinguishes an explicitly empty value from an unset one.
                copyOnWrite();
                instance.setMessageValue(value);
                return this;
            }
            /**
             * 用户自定义的序列化对象（其实就是二进制）
             *
             * optional bytes message_value = 11;
             */
            public Builder clearMessageValue() {
                copyOnWrite();
                instance.clearMessageValue();
                return this;
            }

            /**
             * JSON 对象/数组
             *
             * optional string json_value = 12;
             */
            public boolean hasJsonValue() {
                return instance.hasJsonValue();
            }
            /**
             * JSON 对象/数组
             *
             * optional string json_value = 12;
             */
            public String getJsonValue() {
                return instance.getJsonValue();
            }
            /**
             * JSON 对象/数组
             *
             * optional string json_value = 12;
             */
            public com.google.protobuf.ByteString
            getJsonValueBytes() {
                return instance.getJsonValueBytes();
            }
            /**
             * JSON 对象/数组
             *
             * optional string json_value = 12;
             */
            public Builder setJsonValue(
                    String value) {
                // The text is stored as given; the builder does not check that it is valid JSON.
                copyOnWrite();
                instance.setJsonValue(value);
                return this;
            }
            /**
             * JSON 对象/数组
             *
             * optional string json_value = 12;
             */
            public Builder clearJsonValue() {
                copyOnWrite();
                instance.clearJsonValue();
                return this;
            }
            /**
             * JSON 对象/数组
             *
             * optional string json_value = 12;
             */
            public Builder setJsonValueBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setJsonValueBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:XValue)
        }
        /**
         * Same runtime hook as XProperty's, with one required field and twelve independent fields
         * to visit and parse.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new XValue();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Only type is required, so a value carrying a type and no value field is
                    // complete: {type=TYPE_NULL} alone passes.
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
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    XValue other = (XValue) arg1;
                    // The enum travels through the visitor as its int number, so merging copies
                    // other's type number when other has its bit set.
                    type_ = visitor.visitInt(
                            hasType(), type_,
                            other.hasType(), other.type_);
                    doubleValue_ = visitor.visitDouble(
                            hasDoubleValue(), doubleValue_,
                            other.hasDoubleValue(), other.doubleValue_);
                    floatValue_ = visitor.visitFloat(
                            hasFloatValue(), floatValue_,
                            other.hasFloatValue(), other.floatValue_);
                    int64Value_ = visitor.visitLong(
                            hasInt64Value(), int64Value_,
                            other.hasInt64Value(), other.int64Value_);
                    uint64Value_ = visitor.visitLong(
                            hasUint64Value(), uint64Value_,
                            other.hasUint64Value(), other.uint64Value_);
                    int32Value_ = visitor.visitInt(
                            hasInt32Value(), int32Value_,
                            other.hasInt32Value(), other.int32Value_);
                    uint32Value_ = visitor.visitInt(
                            hasUint32Value(), uint32Value_,
                            other.hasUint32Value(), other.uint32Value_);
                    boolValue_ = visitor.visitBoolean(
                            hasBoolValue(), boolValue_,
                            other.hasBoolValue(), other.boolValue_);
                    stringValue_ = visitor.visitString(
                            hasStringValue(), stringValue_,
                            other.hasStringValue(), other.stringValue_);
                    bytesValue_ = visitor.visitByteString(
                            hasBytesValue(), bytesValue_,
                            other.hasBytesValue(), other.bytesValue_);
                    messageValue_ = visitor.visitByteString(
                            hasMessageValue(), messageValue_,
                            other.hasMessageValue(), other.messageValue_);
                    jsonValue_ = visitor.visitString(
                            hasJsonValue(), jsonValue_,
                            other.hasJsonValue(), other.jsonValue_);
                    // Only the merge visitor changes presence; after the OR, every field set in
                    // other is also set here.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite
                            extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(
                                            tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 with wire type 0, 1<<3|0, a varint.
                                case 8: {
                                    int rawValue = input.readEnum();
                                    Type value = Type.forNumber(rawValue);
                                    // An unknown number is kept as an unknown varint for field 1,
                                    // so writeTo re-emits it, while hasType stays false; input
                                    // whose only type is 13 therefore fails the required-field
                                    // check on parse.
                                    if (value == null) {
                                        super.mergeVarintField(1, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000001;
                                        type_ = rawValue;
                                    }
                                    break;
                                }
                                // Tag 17 is field 2 with wire type 1, 2<<3|1, a fixed 64-bit
                                // value.
                                case 17: {
                                    bitField0_ |= 0x00000002;
                                    doubleValue_ = input.readDouble();
                                    break;
                                }
                                // Tag 29 is field 3 with wire type 5, 3<<3|5, a fixed 32-bit
                                // value.
                                case 29: {
                                    bitField0_ |= 0x00000004;
                                    floatValue_ = input.readFloat();
                                    break;
                                }
                                // Varint fields 4 to 8 use tags n<<3: 32, 40, 48, 56 and 64.
                                case 32: {
                                    bitField0_ |= 0x00000008;
                                    int64Value_ = input.readInt64();
                                    break;
                                }
                                case 40: {
                                    bitField0_ |= 0x00000010;
                                    // readUInt64 returns the raw 64 bits in a signed long, so
                                    // values above Long.MAX_VALUE arrive negative.
                                    uint64Value_ = input.readUInt64();
                                    break;
                                }
                                case 48: {
                                    bitField0_ |= 0x00000020;
                                    int32Value_ = input.readInt32();
                                    break;
                                }
                                case 56: {
                                    bitField0_ |= 0x00000040;
                                    // readUInt32 returns the raw 32 bits in a signed int, so
                                    // values above Integer.MAX_VALUE arrive negative.
                                    uint32Value_ = input.readUInt32();
                                    break;
                                }
                                case 64: {
                                    bitField0_ |= 0x00000080;
                                    boolValue_ = input.readBool();
                                    break;
                                }
                                // Length-delimited fields 9 to 12 use tags n<<3|2: 74, 82, 90 and
                                // 98.
                                case 74: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000100;
                                    stringValue_ = s;
                                    break;
                                }
                                case 82: {
                                    bitField0_ |= 0x00000200;
                                    bytesValue_ = input.readBytes();
                                    break;
                                }
                                case 90: {
                                    bitField0_ |= 0x00000400;
                                    messageValue_ = input.readBytes();
                                    break;
                                }
                                case 98: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000800;
                                    jsonValue_ = s;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped because dynamicMethod declares no checked
                        // exceptions; the partly filled value travels with the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // I/O failures become InvalidProtocolBufferException first, so both
                        // failure kinds carry one exception type inside the wrapper.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Reached directly or after a successful parse by falling through; the parsed
                    // data is in this instance, not in the returned default.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The volatile field and the second test inside the lock make sure one parser
                    // is created even when several threads ask for it first at the same time.
                    if (PARSER == null) {
                        synchronized (XValue.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:XValue)
        private static final XValue DEFAULT_INSTANCE;
        static {
            // Built once at class load and frozen; it backs newBuilder, XProperty.getValue's
            // fallback and the clear methods for string and byte fields.
            DEFAULT_INSTANCE = new XValue();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static XValue getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Filled on first use by GET_PARSER and reused afterwards.
         */
        private static volatile com.google.protobuf.Parser<XValue> PARSER;

        public static com.google.protobuf.Parser<XValue> parser() {
            // Routes through GET_PARSER, so the parser is created the first time any caller asks
            // for it.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}
