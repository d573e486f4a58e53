// Stand-in for the runtime's JSON package: a writer and a reader over Gson's streaming JSON.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.MapSerializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.StringReader
import java.io.StringWriter

data class JsonSerialName(val name: String)

class JsonSerializer : Serializer, StructSerializer, ListSerializer, MapSerializer {
    private val buffer = StringWriter()
    private val writer = JsonWriter(buffer)

    override fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer = apply { writer.beginObject() }
    override fun field(descriptor: SdkFieldDescriptor, value: String) { writer.name(descriptor.serialName.name).value(value) }
    override fun field(descriptor: SdkFieldDescriptor, value: Boolean) { writer.name(descriptor.serialName.name).value(value) }

    override fun field(descriptor: SdkFieldDescriptor, value: Serializer.() -> Unit) {
        writer.name(descriptor.serialName.name)
        value()
    }

    override fun mapField(descriptor: SdkFieldDescriptor, block: MapSerializer.() -> Unit) {
        writer.name(descriptor.serialName.name).beginObject()
        block()
        writer.endObject()
    }

    override fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit) {
        writer.name(descriptor.serialName.name).beginArray()
        block()
        writer.endArray()
    }

    override fun endStruct() { writer.endObject() }
    override fun serializeString(value: String) { writer.value(value) }
    override fun entry(key: String, value: String) { writer.name(key).value(value) }

    fun toByteArray(): ByteArray {
        writer.flush()
        return buffer.toString().encodeToByteArray()
    }
}

class JsonDeserializer(payload: ByteArray) :
    Deserializer, Deserializer.FieldIterator, Deserializer.ElementIterator, Deserializer.EntryIterator {
    private val reader = JsonReader(StringReader(payload.decodeToString()))

    // The descriptors of the objects being read, the innermost last.
    private val structs = ArrayDeque<SdkObjectDescriptor>()

    override fun beginStruct(descriptor: SdkObjectDescriptor): Deserializer.FieldIterator = apply {
        reader.beginObject()
        structs.addLast(descriptor)
    }

    override fun beginList(descriptor: SdkFieldDescriptor): Deserializer.ElementIterator = apply { reader.beginArray() }
    override fun beginMap(descriptor: SdkFieldDescriptor): Deserializer.EntryIterator = apply { reader.beginObject() }

    override fun findNextFieldIndex(): Int? {
        if (!reader.hasNext()) {
            reader.endObject()
            structs.removeLast()
            return null
        }
        val name = reader.nextName()
        return structs.last().fields.find { it.serialName.name == name }?.index ?: -1
    }

    override fun skipValue() = reader.skipValue()
    override fun hasNextElement(): Boolean = reader.hasNext().also { if (!it) reader.endArray() }
    override fun hasNextEntry(): Boolean = reader.hasNext().also { if (!it) reader.endObject() }
    override fun key(): String = reader.nextName()
    override fun nextHasValue(): Boolean = reader.peek() != JsonToken.NULL
    override fun deserializeString(): String = reader.nextString()

    override fun deserializeNull(): Nothing? {
        reader.nextNull()
        return null
    }
}
