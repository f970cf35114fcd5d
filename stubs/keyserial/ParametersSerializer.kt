// Stand-in for Tink's internal ParametersSerializer (not generic here).
package keyserial

import primitives.KeyParameters

interface ParametersSerializer {
    fun serializeParameters(parameters: KeyParameters): ProtoParametersSerialization
}
