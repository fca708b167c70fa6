package biz;

import accessors.GeoResponseAccessTag;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class Geo {

    public static final class Response extends GeneratedMessageLite<Response, Response.GeoResponseBuilder> implements MessageLiteOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        private static final Response DEFAULT_INSTANCE;
        public static final int CTY_FIELD_NUMBER = 4;
        public static final int IPFEATURE_FIELD_NUMBER = 3;
        public static final int IP_FIELD_NUMBER = 2;
        public static final int ISEU_FIELD_NUMBER = 5;
        private static volatile Parser<Response> PARSER;
        private String code_ = "";
        private String cty_ = "";
        private String iP_ = "";
        private String ipfeature_ = "";
        private String isEu_ = "";

        public static final class GeoResponseBuilder extends GeneratedMessageLite.Builder<Response, GeoResponseBuilder> implements MessageLiteOrBuilder {
            public GeoResponseBuilder(GeoResponseAccessTag l) {
                this();
            }

            private GeoResponseBuilder() {
                super(Response.DEFAULT_INSTANCE);
            }
        }

        private Response() {
        }

        public String getCode() {
            return this.code_;
        }

        public ByteString getCodeBytes() {
            return ByteString.copyFromUtf8(this.code_);
        }

        private void setCode(String value) {
            Objects.requireNonNull(value);
            this.code_ = value;
        }

        private void clearCode() {
            this.code_ = getDefaultInstance().getCode();
        }

        private void setCodeBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.code_ = value.toStringUtf8();
        }

        public String getIP() {
            return this.iP_;
        }

        public ByteString getIPBytes() {
            return ByteString.copyFromUtf8(this.iP_);
        }

        private void setIP(String value) {
            Objects.requireNonNull(value);
            this.iP_ = value;
        }

        private void clearIP() {
            this.iP_ = getDefaultInstance().getIP();
        }

        private void setIPBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.iP_ = value.toStringUtf8();
        }

        public String getIpfeature() {
            return this.ipfeature_;
        }

        public ByteString getIpfeatureBytes() {
            return ByteString.copyFromUtf8(this.ipfeature_);
        }

        private void setIpfeature(String value) {
            Objects.requireNonNull(value);
            this.ipfeature_ = value;
        }

        private void clearIpfeature() {
            this.ipfeature_ = getDefaultInstance().getIpfeature();
        }

        private void setIpfeatureBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ipfeature_ = value.toStringUtf8();
        }

        public String getCty() {
            return this.cty_;
        }

        public ByteString getCtyBytes() {
            return ByteString.copyFromUtf8(this.cty_);
        }

        private void setCty(String value) {
            Objects.requireNonNull(value);
            this.cty_ = value;
        }

        private void clearCty() {
            this.cty_ = getDefaultInstance().getCty();
        }

        private void setCtyBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cty_ = value.toStringUtf8();
        }

        public String getIsEu() {
            return this.isEu_;
        }

        public ByteString getIsEuBytes() {
            return ByteString.copyFromUtf8(this.isEu_);
        }

        private void setIsEu(String value) {
            Objects.requireNonNull(value);
            this.isEu_ = value;
        }

        private void clearIsEu() {
            this.isEu_ = getDefaultInstance().getIsEu();
        }

        private void setIsEuBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.isEu_ = value.toStringUtf8();
        }

        public static Response parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Response parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Response parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Response parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Response parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Response parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Response parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Response parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Response parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Response parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Response parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GeoResponseBuilder newBuilder() {
            return (GeoResponseBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static GeoResponseBuilder newBuilder(Response prototype) {
            return (GeoResponseBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Response();
                case NEW_BUILDER:
                    return new GeoResponseBuilder(null);
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ\u0005Ȉ", new Object[]{"code_", "iP_", "ipfeature_", "cty_", "isEu_"});
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Response> parser = PARSER;
                    if (parser == null) {
                        synchronized (Response.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            Response defaultInstance = new Response();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(Response.class, defaultInstance);
        }

        public static Response getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Response> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
