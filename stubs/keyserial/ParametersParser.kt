// Stand-in for Tink's internal ParametersParser (not generic here).
package keyserial

import primitives.KeyParameters

interface ParametersParser {
    fun parseParameters(serialization: ProtoParametersSerialization): KeyParameters
}
