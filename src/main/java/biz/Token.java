package biz;

import accessors.TokenResponseV2AccessTag;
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

public final class Token {

    public static final class ResponseV2 extends GeneratedMessageLite<ResponseV2, ResponseV2.TokenResponseV2Builder> implements MessageLiteOrBuilder {
        private static final ResponseV2 DEFAULT_INSTANCE;
        public static final int ID_FIELD_NUMBER = 1;
        private static volatile Parser<ResponseV2> PARSER;
        public static final int SECRET_FIELD_NUMBER = 2;
        private String iD_ = "";
        private String secret_ = "";

        public static final class TokenResponseV2Builder extends GeneratedMessageLite.Builder<ResponseV2, TokenResponseV2Builder> implements MessageLiteOrBuilder {
            public TokenResponseV2Builder(TokenResponseV2AccessTag l) {
                this();
            }

            private TokenResponseV2Builder() {
                super(ResponseV2.DEFAULT_INSTANCE);
            }
        }

        private ResponseV2() {
        }

        public String getID() {
            return this.iD_;
        }

        public ByteString getIDBytes() {
            return ByteString.copyFromUtf8(this.iD_);
        }

        private void setID(String value) {
            Objects.requireNonNull(value);
            this.iD_ = value;
        }

        private void clearID() {
            this.iD_ = getDefaultInstance().getID();
        }

        private void setIDBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.iD_ = value.toStringUtf8();
        }

        public String getSecret() {
            return this.secret_;
        }

        public ByteString getSecretBytes() {
            return ByteString.copyFromUtf8(this.secret_);
        }

        private void setSecret(String value) {
            Objects.requireNonNull(value);
            this.secret_ = value;
        }

        private void clearSecret() {
            this.secret_ = getDefaultInstance().getSecret();
        }

        private void setSecretBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.secret_ = value.toStringUtf8();
        }

        public static ResponseV2 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ResponseV2 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ResponseV2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ResponseV2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ResponseV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ResponseV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ResponseV2 parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ResponseV2 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ResponseV2 parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ResponseV2 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ResponseV2 parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ResponseV2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TokenResponseV2Builder newBuilder() {
            return (TokenResponseV2Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static TokenResponseV2Builder newBuilder(ResponseV2 prototype) {
            return (TokenResponseV2Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ResponseV2();
                case NEW_BUILDER:
                    return new TokenResponseV2Builder(null);
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ", new Object[]{"iD_", "secret_"});
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ResponseV2> parser = PARSER;
                    if (parser == null) {
                        synchronized (ResponseV2.class) {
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
            ResponseV2 defaultInstance = new ResponseV2();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(ResponseV2.class, defaultInstance);
        }

        public static ResponseV2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ResponseV2> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
