// Stand-in for Firebase components' ComponentFactory.
package k9;

import da.u_2;

public interface e_2 {
    Object i(u_2 container);
}
