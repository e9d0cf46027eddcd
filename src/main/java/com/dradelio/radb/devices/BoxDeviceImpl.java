package com.dradelio.radb.devices;

import com.dradelio.raapi.DeviceManaged;

public abstract class BoxDeviceImpl
        extends DeviceImpl
        implements DeviceManaged {
    /**
     * Both fields stay null until their setters run. The int getters read an unset one as 0.
     */
    private Integer box;
    private Integer circuit;

    /**
     * Get the value of box
     *
     * @return the value of box
     */
    public int getBox() {
        return box == null ? 0 : box;
    }

    /**
     * Set the value of box
     *
     * @param box new value of box
     */
    public void setBox(int box) {
        this.box = box;
    }

    /**
     * Get the value of circuit
     *
     * @return the value of circuit
     */
    public int getCircuit() {
        return circuit == null ? 0 : circuit;
    }

    /**
     * Set the value of circuit
     *
     * @param circuit new value of circuit
     */
    public void setCircuit(int circuit) {
        this.circuit = circuit;
    }
}
