/*
 * Carries one protocol's outcome to that protocol's DataChangeListener when run. The creator sets
 * the result and error code before the runnable executes. run then reports success through
 * onChangeData or failure through onChangeError, tagged with the protocol's request command id.
 */
package com.skt.tgiftcore.task;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.Protocol;

public class ResultDeliveryRunnable implements Runnable
{

    private BaseCommand        result            = null;
    /**
     * Starts nonzero, so unless setErrorCode(0) is called, run reports an error with this value.
     */
    private int           errorCode          = 57427;
    private Protocol      protocol           = null;


    /**
     * <pre>
     * Constructor
     * </pre>
     *
     * @param protocol [in] protocol whose result is delivered
     */
    public ResultDeliveryRunnable(Protocol protocol)
    {
        LOG.verbose(">> InterfaceRunnable()");


        this.protocol = protocol;

    }

    /**
     * <pre>
     * Returns the protocol
     * </pre>
     *
     * @return the protocol
     */

    public Protocol getProtocol()
    {
        return this.protocol;
    }

    /**
     * <pre>
     * Set error Code
     * </pre>
     *
     * @param errorCode 0 on success
     */
    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     * <pre>
     * Set Result
     * </pre>
     *
     * @param res result to deliver
     */
    public void setResult(BaseCommand res)
    {
        this.result = res;
    }

    /**
     * <pre>
     * Run thread
     * </pre>
     */
    @Override
    public void run()
    {

        LOG.verbose(">> run()");

        // Without a protocol or a listener nothing is delivered, and only an error is logged.
        if (this.protocol == null)
        {
            LOG.error("-- return( m_oProtocol is null )");
            return;
        }

        DataChangeListener oIDataChangeListener = this.protocol.getListener();

        // .
        // Check Data change listener interface
        // .
        if (oIDataChangeListener == null)
        {
            LOG.error("-- return( oIDataChangeListener is null )");
            return;
        }

        // .
        // Deliver result
        // .
        if (errorCode == 0)
        {
            oIDataChangeListener.onChangeData(this.result, this.protocol.getRequestCommandId());
        }
        else
        {
            oIDataChangeListener.onChangeError(this.protocol.getRequestCommandId(), this.errorCode);
        }

    }
}
