// Stand-in for Tink's internal Serialization: a key in stored form.
package keyserial

interface Serialization
