package br.gov.sp.detran.consultas.ui.util

object DesenvService {

    /**
     * Match on value, not name: UNAUTHORIZED is 503 and EXPIREDTOKEN is 403. ERROR (0) and
     * EXTRATOSOCIALERROR (4) are not HTTP statuses. All values are distinct, so a lookup by value
     * finds at most one entry.
     */
    enum class ResultCode(val value: Int){
        ERROR(0),
        //200 ok
        SUCESS(200),
        //301 Moved Permanently
        MOVED(301),
        //503 Service Unavailable
        UNAUTHORIZED(503),
        //HTTP 400 Bad Request
        BADREQUEST(400),
        //410 Gone
        GONE(410),
        //426 Upgrade Required
        UPDATE(426),
        //302 Found/Moved Temporarily
        AGENT_ERROR(302),
        //299 Sucess
        END_SUCESS(299),
        //499 Client Closed Request
        END(499),
        //204 No Content
        NOCONTENT(204),
        //500 Internal Server Error
        INTERNALSERVER(500),
        //502 Bad Gateway
        APIUNAVAILABLE(502),
        //409 Conflict
        CONFLICT(409),
        //404 Not Found
        NOTFOUND(404),
        //Unauthorized
        UNAUTHORIZEDTOKEN(401),
        // 406 Not Acceptable
        RESTRICAO(406),
        //202 Accepted
        CONSULTACEP(202),
        //201 Created
        CREATED(201),
        //4 ERROR
        EXTRATOSOCIALERROR(4),
        //403 Forbidden
        EXPIREDTOKEN(403),
        //206 Partial Content
        BIOFAILED(206),
        //429 Too Many Requests
        EXCEED(429),
    }

}
