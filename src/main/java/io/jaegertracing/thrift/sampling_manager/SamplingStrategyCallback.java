/*
 * Turns the outcome of one asynchronous getSamplingStrategy call into a message on the nonblocking
 * server's frame buffer, tagged with the request's seqId. onComplete wraps the response in a
 * getSamplingStrategy_result and sends it as a REPLY. onError either sends an EXCEPTION message or
 * closes the buffer. If the success reply fails for a reason other than transport, onComplete
 * hands over to onError, so the client still receives an exception message.
 */
package io.jaegertracing.thrift.sampling_manager;

import org.apache.thrift.AsyncProcessFunction;
import org.apache.thrift.async.AsyncMethodCallback;
import org.apache.thrift.server.AbstractNonblockingServer;

/**
 * Dedicated callback object for handling a method call.
 */
class SamplingStrategyCallback implements AsyncMethodCallback<SamplingStrategyResponse> {

  final SamplingManager.AsyncProcessor.getSamplingStrategy processor;

  final AsyncProcessFunction processFunction;

  final AbstractNonblockingServer.AsyncFrameBuffer frameBuffer;

  /**
   * Sequence id of the incoming request, passed to both sendResponse calls so the client can match
   * the message to its call.
   */
  final int seqId;

  SamplingStrategyCallback(SamplingManager.AsyncProcessor.getSamplingStrategy processor,
                           AsyncProcessFunction processFunction, AbstractNonblockingServer.AsyncFrameBuffer frameBuffer,
                           int seqId) {
    this.processor = processor;
    this.processFunction = processFunction;
    this.frameBuffer = frameBuffer;
    this.seqId = seqId;
  }

  @Override
  public void onComplete(SamplingStrategyResponse o) {
    SamplingManager.getSamplingStrategy_result result = new SamplingManager.getSamplingStrategy_result();
    result.success = o;
    try {
      // A transport failure means the connection cannot carry any message, so the buffer is closed
      // instead of trying an error reply.
      processFunction.sendResponse(frameBuffer,result, org.apache.thrift.protocol.TMessageType.REPLY,seqId);
    } catch (org.apache.thrift.transport.TTransportException ex) {
      org.slf4j.LoggerFactory.getLogger(SamplingManager.AsyncProcessor.class.getName()).error("TTransportException writing to internal frame buffer", ex);
      frameBuffer.close();
    } catch (Exception ex) {
      org.slf4j.LoggerFactory.getLogger(SamplingManager.AsyncProcessor.class.getName()).error("Exception writing to internal frame buffer", ex);
      onError(ex);
    }
  }

  @Override
  public void onError(Exception e) {
    byte msgType = org.apache.thrift.protocol.TMessageType.REPLY;
    org.apache.thrift.TSerializable msg;
    SamplingManager.getSamplingStrategy_result result = new SamplingManager.getSamplingStrategy_result();
    // Transport errors get no message at all: the buffer is closed and the method returns before
    // msg is ever set.
    if (e instanceof org.apache.thrift.transport.TTransportException) {
      org.slf4j.LoggerFactory.getLogger(SamplingManager.AsyncProcessor.class.getName()).error("TTransportException inside handler", e);
      frameBuffer.close();
      return;
    } else if (e instanceof org.apache.thrift.TApplicationException) {
      org.slf4j.LoggerFactory.getLogger(SamplingManager.AsyncProcessor.class.getName()).error("TApplicationException inside handler", e);
      msgType = org.apache.thrift.protocol.TMessageType.EXCEPTION;
      msg = (org.apache.thrift.TApplicationException)e;
    } else {
      org.slf4j.LoggerFactory.getLogger(SamplingManager.AsyncProcessor.class.getName()).error("Exception inside handler", e);
      msgType = org.apache.thrift.protocol.TMessageType.EXCEPTION;
      // Any other exception is wrapped as an INTERNAL_ERROR TApplicationException that carries
      // only its message text.
      msg = new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.INTERNAL_ERROR, e.getMessage());
    }
    try {
      // If this send fails as well, there is nothing left to report to, so the only step is to log
      // and close the buffer.
      processFunction.sendResponse(frameBuffer,msg,msgType,seqId);
    } catch (Exception ex) {
      org.slf4j.LoggerFactory.getLogger(SamplingManager.AsyncProcessor.class.getName()).error("Exception writing to internal frame buffer", ex);
      frameBuffer.close();
    }
  }
}
